/*
 * Computes an MD5 hex digest for every regular file under a folder, recursively, on a background
 * thread and delivers the results to a callback. getFolderData starts the loader thread. Its run
 * lists the files, hashes each one as a FileLoader task on a ten-thread pool, and waits for the
 * pool to finish. It then passes a FolderData of the successful FileData results to the callback
 * on that same thread. cancel stops the pool and keeps the callback from being invoked.
 */
package eos.moe.dragoncore.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.TrueFileFilter;

public class FolderLoader extends Thread {

    private final File folder;
    /**
     * Set by cancel from another thread and read once at the end of run to decide whether the
     * callback fires.
     */
    private boolean cancel;
    private final Consumer<FolderData> callback;


    public static void main(String[] args) {
    }

    public static FolderLoader getFolderData(File f, Consumer<FolderData> callback) {
        FolderLoader folderLoader = new FolderLoader(f, callback);
        folderLoader.start();
        return folderLoader;
    }

    /**
     * Each loader owns its own pool, which run shuts down, so an instance serves a single scan.
     */
    private final ExecutorService pool = Executors.newFixedThreadPool(10);

    private FolderLoader(File f, Consumer<FolderData> callback) {
        this.folder = f;
        this.callback = callback;
    }

    public void cancel() {
        this.cancel = true;
        pool.shutdownNow();
    }

    @Override
    public void run() {
        Collection<File> files = FileUtils.listFilesAndDirs(folder, TrueFileFilter.TRUE, TrueFileFilter.TRUE);
        // Directories are included in the listing and are filtered out here so only files get
        // hashed.
        List<File> filePathsList = files.stream().filter(File::isFile).collect(Collectors.toList());

        ArrayList<Future<FileData>> futures = new ArrayList<>(filePathsList.size());

        for (File file : filePathsList) {
            futures.add(pool.submit(new FileLoader(file)));
        }

        // Shutting down after all submissions lets awaitTermination report true once every task
        // has finished; the loop polls each second, and an interrupt is printed while waiting
        // continues.
        pool.shutdown();
        boolean loop = true;
        do {
            try {
                loop = !pool.awaitTermination(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } while (loop);
        ArrayList<FileData> fileDataList = new ArrayList<>();
        // Results keep the listing order; a file whose hashing threw, e.g. because it could not be
        // opened, gets no entry.
        for (Future<FileData> future : futures) {
            try {
                fileDataList.add(future.get());
            } catch (InterruptedException | ExecutionException e) {
            }
        }
        pool.shutdownNow();

        // A cancelled scan still runs to this point, but its results are discarded.
        if (!cancel) {
            callback.accept(new FolderData(folder, fileDataList));
        }
    }

    static class FileLoader implements Callable<FileData> {
        private final File file;

        public FileLoader(File file) {
            this.file = file;
        }

        @Override
        public FileData call() throws Exception {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                String md5Hex = DigestUtils.md5Hex(fileInputStream);
                return new FileData(file, md5Hex);
            }
        }
    }

    public static class FolderData {
        private final File folder;
        private final List<FileData> fileDataList;

        public FolderData(File folder, List<FileData> fileDataList) {
            this.folder = folder;
            this.fileDataList = fileDataList;
        }

        @Override
        public String toString() {
            return "FolderData{" +
                    "folder=" + folder +
                    ", fileDataListSize=" + fileDataList.size() +
                    '}';
        }

        public File getFolder() {
            return folder;
        }

        public List<FileData> getFileDataList() {
            return fileDataList;
        }
    }

    public static class FileData {
        /**
         * Not final because the md5-only constructor leaves it null.
         */
        private File file;
        private final String md5;

        public FileData(File file, String md5) {
            this.file = file;
            this.md5 = md5;
        }

        public FileData(String md5) {
            this.md5 = md5;
        }

        public byte[] getBytes() throws IOException {
            // A FileData built from just a hash has no file, so callers get null instead of bytes.
            if (file == null) {
                return null;
            }
            return FileUtils.readFileToByteArray(file);
        }

        @Override
        public String toString() {
            return "FileData{" +
                    "file=" + (file == null ? null : file.getName()) +
                    ", md5='" + md5 + '\'' +
                    '}';
        }

        public File getFile() {
            return file;
        }

        public String getMd5() {
            return md5;
        }
    }
}
