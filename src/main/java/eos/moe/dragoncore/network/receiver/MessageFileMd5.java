/*
 * Collects a player's file-hash list, which may arrive split across several packets, and hands it
 * to the resource pack sync. read takes a finish flag and one length-prefixed chunk. onMessage
 * appends that chunk to the bytes stored under the player's UUID. Only on the finishing chunk does
 * it clear that buffer, gunzip the whole, parse it into name-to-hash pairs and call
 * ResourcePack.inst.sync. Chunk, accumulated and decompressed sizes are each held to MAX_SIZE.
 */
package eos.moe.dragoncore.network.receiver;

import com.google.common.primitives.Bytes;

import eos.moe.dragoncore.config.ResourcePack;
import eos.moe.dragoncore.network.PacketBuffer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import org.bukkit.entity.Player;

public class MessageFileMd5 implements IMessage {

    /**
     * Partial chunks keyed by player UUID; an entry lives from a non-final chunk until that
     * player's final chunk arrives.
     */
    public static final Map<UUID, byte[]> playerMd5Map = new HashMap<>();
    // 50MB
    private static final int MAX_SIZE = 1024 * 1024 * 50;
    private byte[] data;
    private boolean finishOrNot;

    @Override
    public void read(PacketBuffer buf) {
        this.finishOrNot = buf.readBoolean();
        int size = buf.readInt();
        // Checked before allocating, so a declared length up to 52,428,800 bytes (1024 * 1024 *
        // 50) is accepted and anything negative or larger aborts the read.
        if (size < 0 || size > MAX_SIZE) {
            throw new IllegalArgumentException("Invalid data size: " + size);
        }
        this.data = new byte[size];
        buf.readBytes(data);
    }

    @Override
    public void onMessage(Player p) {
        // A player with no earlier chunk starts from an empty array, so a single final chunk goes
        // through the same path as a multi-chunk upload.
        byte[] buffered = playerMd5Map.getOrDefault(p.getUniqueId(), new byte[0]);
        byte[] bytes = Bytes.concat(buffered, data);
        // 50MB
        if (bytes.length > MAX_SIZE) {
            p.kickPlayer("[DragonCore] 同步数据包过大");
            return;
        }
        if (finishOrNot) {
            playerMd5Map.remove(p.getUniqueId());
            // Null means the bytes were not valid gzip or expanded past MAX_SIZE; the buffer is
            // already cleared, so the message ends here without a sync.
            bytes = decompressByteArray(bytes);
            if (bytes == null) {
                return;
            }
            String md5str = new String(bytes, StandardCharsets.UTF_8);
            // The text is pairs joined by | with a comma inside each, e.g. "a,1|b,2|c" gives {a=1,
            // b=2}; "c", or a part with two commas, does not split into exactly two pieces and is
            // skipped, and a repeated name keeps its last value.
            String[] split = md5str.split("\\|");
            Map<String, String> map = new HashMap<>();
            for (String s : split) {
                String[] pair = s.split(",");
                if (pair.length == 2) {
                    map.put(pair[0], pair[1]);
                }
            }
            ResourcePack.inst.sync(p, map);
        } else {
            playerMd5Map.put(p.getUniqueId(), bytes);
        }
    }

    @Override
    public boolean isAsync() {
        return false;
    }

    private static byte[] decompressByteArray(byte[] compressedData) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        GZIPInputStream gzis = null;
        try {
            gzis = new GZIPInputStream(new ByteArrayInputStream(compressedData));
            byte[] buffer = new byte[4096];
            int bytesRead;
            long total = 0;
            // The running total is checked after each read of up to 4096 bytes, so inflation stops
            // as soon as output passes MAX_SIZE rather than after it completes.
            while ((bytesRead = gzis.read(buffer)) != -1) {
                total += bytesRead;
                if (total > MAX_SIZE) {
                    return null;
                }
                baos.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            return null;
        } finally {
            closeQuietly(gzis);
            closeQuietly(baos);
        }
        return baos.toByteArray();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }
}
