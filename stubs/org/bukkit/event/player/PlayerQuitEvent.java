// Stand-in of the game server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class PlayerQuitEvent extends PlayerEvent {
    private static final HandlerList handlers = new HandlerList();

    /**
     * The quit message is dropped; Bukkit keeps it for getQuitMessage.
     */
    public PlayerQuitEvent(Player player, String message) {
        super(player);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
