/*
 * Turns packet id 2, a single UUID string, into an EntityJoinWorldEvent for the sending player.
 */
package eos.moe.dragoncore.network.receiver;

import eos.moe.dragoncore.api.event.EntityJoinWorldEvent;
import eos.moe.dragoncore.network.PacketBuffer;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * 客户端告知有实体进入其世界
 */
public class MessageEntityJoinWorld implements IMessage {

    private UUID entityUUID;

    @Override
    public void read(PacketBuffer buf) {
        // A string that is not a UUID throws here, before PacketHandler schedules anything.
        entityUUID = UUID.fromString(buf.readString());
    }

    @Override
    public void onMessage(Player p) {
        // This runs on the async task by default, which matches the event being asynchronous.
        Bukkit.getPluginManager().callEvent(new EntityJoinWorldEvent(p, entityUUID));
    }
}
