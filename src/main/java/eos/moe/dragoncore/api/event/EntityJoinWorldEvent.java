/*
 * Bukkit player event that carries the UUID of an entity a client reports as having joined its
 * world; MessageEntityJoinWorld fires it from the async packet task.
 */
package eos.moe.dragoncore.api.event;

import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

/**
 * 客户端告知有实体进入其世界, 由数据包线程异步触发
 */
public class EntityJoinWorldEvent extends PlayerEvent {

    private static final HandlerList HANDLERS = new HandlerList();
    private final UUID entityUUID;

    public EntityJoinWorldEvent(Player who, UUID entityUUID) {
        // The event is marked asynchronous to match the thread it is fired from, since Bukkit
        // rejects an asynchronous event called on the main thread.
        super(who, true);
        this.entityUUID = entityUUID;
    }

    public UUID getEntityUUID() {
        return entityUUID;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
