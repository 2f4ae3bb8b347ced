// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.adapters.bukkit;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.AbstractPlayer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public class BukkitAdapter {
    public static Entity adapt(AbstractEntity entity) {
        return entity.getBukkitEntity();
    }

    public static AbstractEntity adapt(Entity entity) {
        return entity instanceof Player ? new AbstractPlayer((Player) entity) : new AbstractEntity(entity);
    }
}
