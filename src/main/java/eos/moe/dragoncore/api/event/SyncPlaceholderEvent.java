/*
 * Asynchronous player event that lets listeners edit the placeholder values about to be sent to a
 * client, while it keeps an untouched copy to compare against.
 */
package eos.moe.dragoncore.api.event;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * 同步变量到客户端前触发, 可修改getPlaceholders(), 与getOriginal()相同的值不会发送
 */
public class SyncPlaceholderEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();
    private final Map<String, String> original;
    private final Map<String, String> placeholders;

    public SyncPlaceholderEvent(Player who, Map<String, String> placeholders) {
        super(who, true);
        // There are two separate copies, so listener edits to placeholders change neither original
        // nor the caller's map. For example, starting from {a=1, b=2}, a listener that puts a=3
        // leaves original as {a=1, b=2}, so only a=3 differs, and ClientTest expects exactly that
        // pair in the sync packet.
        this.original = new HashMap<>(placeholders);
        this.placeholders = new HashMap<>(placeholders);
    }

    public Map<String, String> getOriginal() {
        return original;
    }

    public Map<String, String> getPlaceholders() {
        return placeholders;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }

    public void callEvent() {
        Bukkit.getPluginManager().callEvent(this);
    }
}
