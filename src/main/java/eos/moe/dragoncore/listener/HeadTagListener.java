/*
 * When an entity joins a world and a head tag is configured, sends that tag for the entity to the
 * event's player, but only if the entity is an online player without "NPC" metadata; an empty tag
 * turns this off.
 */
package eos.moe.dragoncore.listener;

import eos.moe.dragoncore.api.event.EntityJoinWorldEvent;
import eos.moe.dragoncore.config.Config;
import eos.moe.dragoncore.network.PacketSender;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class HeadTagListener implements Listener {

    @EventHandler
    public void onEntityJoinWorld(EntityJoinWorldEvent e) {
        if (Config.playerTag.isEmpty()) return;
        UUID entityUUID = e.getEntityUUID();
        Player player = Bukkit.getPlayer(entityUUID);
        if (player != null && !player.hasMetadata("NPC")) {
            PacketSender.setEntityHeadTag(e.getPlayer(), entityUUID, Config.playerTag);
        }
    }

}
