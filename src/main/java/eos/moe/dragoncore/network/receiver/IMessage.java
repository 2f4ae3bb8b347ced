package eos.moe.dragoncore.network.receiver;

import eos.moe.dragoncore.network.PacketBuffer;

import org.bukkit.entity.Player;

/**
 * Handler for an incoming packet: PacketHandler calls read with the id already consumed, then
 * onMessage, on an async task unless isAsync is overridden to return false.
 */
public interface IMessage {

    void read(PacketBuffer buf);

    void onMessage(Player p);

    default boolean isAsync() {
        return true;
    }
}
