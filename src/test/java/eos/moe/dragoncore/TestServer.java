package eos.moe.dragoncore;

import static org.junit.jupiter.api.Assertions.assertTrue;

import eos.moe.dragoncore.network.PacketBuffer;
import eos.moe.dragoncore.network.PacketSender;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Player;

import standin.StandInPlayer;
import standin.StandInServer;

// The stand-in server with the plug-in loaded from its plugin.yml once for all tests.
public class TestServer {
    public static final StandInServer server = StandInServer.server;
    public static final World world = server.createWorld("world");

    static {
        try {
            File root = Files.createTempDirectory("server").toFile();
            File dataFolder = new File(root, "plugins/DragonCore");
            dataFolder.mkdirs();
            String config = "syncResource: true\nresourcePack: '" + new File(root, "resource") + "'\nplayerTag: tag\n";
            Files.write(new File(dataFolder, "config.yml").toPath(), config.getBytes(StandardCharsets.UTF_8));
            server.enabled.add("MythicMobs");
            server.load(root);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static StandInPlayer join(String name) {
        StandInPlayer player = server.join(new StandInPlayer(name, world));
        player.op = true;
        return player;
    }

    // A player who has left: Bukkit.getPlayer gives null for it.
    public static StandInPlayer offline(String name) {
        StandInPlayer player = join(name);
        server.quit(player);
        return player;
    }

    // A client packet of ints, booleans, strings and raw bytes.
    public static void send(Player player, Object... fields) {
        PacketBuffer buffer = new PacketBuffer();
        for (Object field : fields) {
            if (field instanceof Integer) buffer.writeInt((Integer) field);
            else if (field instanceof String) buffer.writeString((String) field);
            else if (field instanceof Boolean) buffer.writeBytes(new byte[]{(byte) ((Boolean) field ? 1 : 0)});
            else buffer.writeBytes((byte[]) field);
        }
        Bukkit.getMessenger().dispatchIncomingMessage(player, PacketSender.CHANNEL, buffer.toByteArray());
    }

    // The packets with that id that the player's client received, each read past its id.
    public static List<PacketBuffer> received(StandInPlayer player, int id) {
        List<PacketBuffer> packets = new ArrayList<>();
        for (byte[] bytes : player.packets) {
            PacketBuffer buffer = new PacketBuffer(bytes);
            if (buffer.readInt() == id) packets.add(buffer);
        }
        return packets;
    }

    // Reads a packet's fields by letter: s a string, i an int.
    public static List<Object> read(PacketBuffer buffer, String fields) {
        List<Object> values = new ArrayList<>();
        for (char field : fields.toCharArray()) values.add(field == 's' ? buffer.readString() : buffer.readInt());
        return values;
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end, "timed out");
            Thread.sleep(10);
        }
    }

    public static List<PacketBuffer> await(StandInPlayer player, int id, int count) throws InterruptedException {
        await(() -> received(player, id).size() >= count);
        return received(player, id);
    }

    // Gives work on other threads time to send what it would.
    public static void quiet() throws InterruptedException {
        Thread.sleep(300);
    }
}
