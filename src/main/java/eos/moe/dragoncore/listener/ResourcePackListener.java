package eos.moe.dragoncore.listener;

import eos.moe.dragoncore.config.ResourcePack;
import eos.moe.dragoncore.network.receiver.MessageFileMd5;

import java.util.UUID;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * Ties per-player resource pack state to the session: a join starts the sync for that player, and
 * a quit drops the state kept under its UUID.
 */
public class ResourcePackListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        ResourcePack.inst.reloadPlayer(e.getPlayer());
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        // 玩家重新进入时会再次同步
        UUID uuid = e.getPlayer().getUniqueId();
        // Both removals use the UUID key; without them, entries for players who have left would
        // remain.
        ResourcePack.inst.getPlayers().remove(uuid);
        MessageFileMd5.playerMd5Map.remove(uuid);
    }
}
