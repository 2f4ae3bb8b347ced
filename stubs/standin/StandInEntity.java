// Stand-in of the server's entities: a plain entity, a living one and a dropped item.
package standin;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class StandInEntity implements Entity {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    private final Location location;
    /**
     * Keys only, with no metadata values; hasMetadata just checks this set.
     */
    public final Set<String> metadata = ConcurrentHashMap.newKeySet();

    public StandInEntity(String name, Location location) {
        this.name = name;
        this.location = location;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        // Returns the stored Location, not a fresh copy as Bukkit does, so changing it moves this
        // entity.
        return location;
    }

    @Override
    public boolean hasMetadata(String metadataKey) {
        return metadata.contains(metadataKey);
    }

    @Override
    public void sendMessage(String message) {
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    @Override
    public String getName() {
        return name;
    }

    public static class Living extends StandInEntity implements LivingEntity {
        public Living(String name, Location location) {
            super(name, location);
        }
    }

    public static class Dropped extends StandInEntity implements Item {
        private final ItemStack item;

        public Dropped(Location location, ItemStack item) {
            super("Item", location);
            this.item = item;
        }

        @Override
        public ItemStack getItemStack() {
            return item;
        }
    }
}
