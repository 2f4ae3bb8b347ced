// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.adapters;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class AbstractEntity {
    private final Entity entity;

    public AbstractEntity(Entity entity) {
        this.entity = entity;
    }

    public Entity getBukkitEntity() {
        return entity;
    }

    public UUID getUniqueId() {
        return entity.getUniqueId();
    }

    public boolean isPlayer() {
        return entity instanceof Player;
    }

    public AbstractWorld getWorld() {
        return new AbstractWorld(entity.getWorld());
    }

    public AbstractLocation getLocation() {
        Location location = entity.getLocation();
        // Passes only the coordinates, so the yaw and pitch that the real location carries are
        // lost here.
        return new AbstractLocation(getWorld(), location.getX(), location.getY(), location.getZ());
    }
}
