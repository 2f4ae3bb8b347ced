/*
 * Resolves a UUID string to a living entity on the server.
 */
package eos.moe.dragoncore.util;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class EntityUtil {

    /**
     * 按UUID查找所有世界中的生物, 找不到或不是UUID时返回null
     */
    public static LivingEntity findEntity(String uuid) {
        Entity entity;
        try {
            entity = Bukkit.getEntity(UUID.fromString(uuid));
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Example: the UUID of a dropped item resolves but is not living, so the result is null,
        // just as for an unknown UUID.
        return entity instanceof LivingEntity ? (LivingEntity) entity : null;
    }
}
