// Example of the server's part: a world "world" with one online player, the plug-in loaded from
// plugin.yml, then each line typed is run as that player's command, and the chat messages and
// packets (id and size) that the player's client received are printed.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.bukkit.Bukkit;

public class Example {
    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.server;
        StandInPlayer player = server.join(new StandInPlayer("Steve", server.createWorld("world")));
        player.op = true;
        server.load(new File("."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.trim().isEmpty()) Bukkit.dispatchCommand(player, line.trim());
            // Packets sent from other threads arrive shortly after.
            Thread.sleep(300);
            for (String message : player.messages) System.out.println("[chat] " + message);
            for (byte[] packet : player.packets) {
                System.out.println("[packet] id " + ByteBuffer.wrap(packet).getInt() + ", " + packet.length + " bytes");
            }
            player.messages.clear();
            player.packets.clear();
        }
        System.exit(0);
    }
}
