// Stand-in of an online player: keeps the chat messages and plugin messages its client received,
// its permissions, whether it was kicked, and an inventory of 36 slots.
package standin;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;

public class StandInPlayer extends StandInEntity.Living implements Player {
    public final List<String> messages = new CopyOnWriteArrayList<>();
    public final List<byte[]> packets = new CopyOnWriteArrayList<>();
    public final Set<String> permissions = ConcurrentHashMap.newKeySet();
    public boolean op;
    public String kickMessage;
    private final ItemStack[] slots = new ItemStack[36];
    private final PlayerInventory inventory = new PlayerInventory() {
        @Override
        public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
            HashMap<Integer, ItemStack> left = new HashMap<>();
            for (int i = 0; i < items.length; i++) {
                // Each item takes the first empty slot whole; Bukkit first merges into matching
                // stacks up to the max stack size.
                int slot = Arrays.asList(slots).indexOf(null);
                if (slot < 0) left.put(i, items[i]);
                else slots[slot] = items[i];
            }
            return left;
        }

        @Override
        public ItemStack[] getContents() {
            return slots.clone();
        }
    };

    public StandInPlayer(String name, World world) {
        super(name, new Location(world, 0, 64, 0));
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return op || permissions.contains(name);
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isOnline() {
        return StandInServer.server.players.containsKey(getUniqueId());
    }

    @Override
    public void kickPlayer(String message) {
        // No PlayerKickEvent is fired; the player just quits.
        kickMessage = message;
        StandInServer.server.quit(this);
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        if (!StandInServer.server.outgoing.contains(channel)) {
            throw new IllegalArgumentException("Channel not registered: " + channel);
        }
        // Bukkit drops it if the client has not registered the channel.
        packets.add(message);
    }
}
