/*
 * Tests how the plug-in syncs resource files with a client. Once the startup load is done, three
 * files are written into the configured resource folder, and a listener adds one in-memory entry
 * on every reload; both tests share these. A client uploads a gzipped list of name,md5 entries in
 * packets with id 0, each carrying a last flag, a chunk length and the bytes. The tests expect
 * deletions on id 6, files on id 7 and a reload on id 8, while id 9 asks for the list.
 */
package eos.moe.dragoncore;

import static eos.moe.dragoncore.TestServer.await;
import static eos.moe.dragoncore.TestServer.join;
import static eos.moe.dragoncore.TestServer.quiet;
import static eos.moe.dragoncore.TestServer.read;
import static eos.moe.dragoncore.TestServer.received;
import static eos.moe.dragoncore.TestServer.send;
import static eos.moe.dragoncore.TestServer.server;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eos.moe.dragoncore.api.event.ResourceReloadEvent;
import eos.moe.dragoncore.config.Config;
import eos.moe.dragoncore.config.ResourcePack;
import eos.moe.dragoncore.network.PacketBuffer;
import eos.moe.dragoncore.util.FolderLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.digest.DigestUtils;
import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ResourceSyncTest {

    // Three files whose content is their own name, and one entry a listener adds.
    @BeforeAll
    static void writeResources() throws Exception {
        // the start's own load of the folder is done
        await(() -> server.messages.contains("§6[DragonCore]§a 资源文件载入完成,共计0个"));
        // Each file's content is its own name, so its expected md5 is md5Hex(name), which is what
        // file() builds.
        for (String name : Arrays.asList("same.json", "changed.json", "models/missing.json")) {
            File file = new File(Config.resourcePack, name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
        }
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onReload(ResourceReloadEvent e) {
                // This entry reads its bytes from the override, not from disk, and reports
                // md5extra as its hash.
                e.getFileDataMap().put("extra.json", new FolderLoader.FileData("md5extra") {
                    @Override
                    public byte[] getBytes() {
                        return "extra".getBytes();
                    }
                });
            }
        }, DragonCore.getInstance());
    }

    @Test
    void clientReceivesDeletesChangedAndMissingFilesThenTheReload() throws Exception {
        StandInPlayer player = reload("Syncer");
        // same.json carries its real md5, so it is not resent. changed.json's 0 does not match,
        // and gone.json is unknown to the server. missing.json and extra.json are left out of the
        // list.
        byte[] list = gzip("same.json," + DigestUtils.md5Hex("same.json") + "|changed.json,0|gone.json,0");
        // The list is split after 10 bytes and only the second packet is marked last, so the
        // server must join the chunks before unzipping.
        send(player, 0, false, 10, Arrays.copyOf(list, 10));
        send(player, 0, true, list.length - 10, Arrays.copyOfRange(list, 10, list.length));
        await(player, 8, 1);
        assertEquals("gone.json", received(player, 6).get(0).readString());
        Set<String> files = new HashSet<>();
        for (PacketBuffer file : received(player, 7)) {
            List<Object> head = read(file, "ssi");
            byte[] bytes = new byte[(Integer) head.get(2)];
            file.readBytes(bytes);
            files.add(head.get(0) + " " + head.get(1) + " " + new String(bytes));
        }
        assertEquals(new HashSet<>(Arrays.asList("extra.json md5extra extra", file("changed.json"), file("models/missing.json"))), files);
        // the reload comes last
        assertEquals(8, new PacketBuffer(player.packets.get(player.packets.size() - 1)).readInt());
    }

    @Test
    void secondUploadWaitsForAQuitOrAReloadOversizeKicksAndSyncOffLoadsNothing() throws Exception {
        StandInPlayer player = reload("Again");
        upload(player);
        await(player, 8, 1);
        upload(player);
        // A packet that should not come cannot be awaited, so the test sleeps and then checks that
        // only one reload was sent.
        quiet();
        assertEquals(1, received(player, 8).size());
        server.quit(player);
        server.join(player);
        upload(player);
        await(player, 8, 2);
        ResourcePack.inst.reload();
        // Counts cover the player's whole packet list, so 4 includes the earlier requests.
        await(player, 9, 4);
        upload(player);
        await(player, 8, 3);

        StandInPlayer big = join("Big");
        byte[] chunk = new byte[26 * 1024 * 1024];
        // Two 26 MiB chunks, neither of them marked last, are expected to get the player kicked.
        send(big, 0, false, chunk.length, chunk);
        send(big, 0, false, chunk.length, chunk);
        assertFalse(big.isOnline());

        // Config is static and shared by every test in the JVM, so the finally block restores it.
        Config.syncResource = false;
        try {
            ResourcePack.inst.reload();
            assertTrue(server.messages.contains("§6[DragonCore]§a 当前已关闭资源文件同步"));
            StandInPlayer off = join("Off");
            upload(off);
            quiet();
            assertEquals(0, received(off, 8).size());
        } finally {
            Config.syncResource = true;
        }
    }

    private static String file(String name) {
        // The same format the loop above builds: the name, the md5 of the name, then the content,
        // which is the name.
        return name + " " + DigestUtils.md5Hex(name) + " " + name;
    }

    // Joins a player and reloads, which asks every online client for its list.
    private static StandInPlayer reload(String name) throws Exception {
        StandInPlayer player = join(name);
        ResourcePack.inst.reload();
        await(player, 9, 2);
        return player;
    }

    private static void upload(StandInPlayer player) throws Exception {
        // One entry sent in a single packet marked last, so its length field is the whole gzip
        // size.
        byte[] bytes = gzip("gone.json,0");
        send(player, 0, true, bytes.length, bytes);
    }

    private static byte[] gzip(String text) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the stream writes the gzip trailer, so toByteArray must come after the try
        // block.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes());
        }
        return out.toByteArray();
    }
}
