/*
 * Bukkit player event carrying the name of a released key. Listeners can cancel it, and callEvent
 * fires it and returns whether the caller should go on.
 */
package eos.moe.dragoncore.api.event;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class KeyReleaseEvent extends PlayerEvent implements Cancellable {

    /**
     * Bukkit finds listeners through the static getHandlerList, so both it and getHandlers must
     * return this one shared list.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private final String key;
    private boolean cancelled;

    public KeyReleaseEvent(Player who, String key) {
        super(who);
        this.key = key;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
    public void desc(){
        System.out.println("该事件为 玩家松开某按键 的触发事件");
        System.out.println("未CoreAPI.registerKey的按键不会出现事件");
        System.out.println("参数:");
        System.out.println("  key  当前松开的按键");
    }

    /**
     * Dispatches to the registered listeners, then returns true unless one of them set cancelled.
     */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        return !isCancelled();
    }
}
