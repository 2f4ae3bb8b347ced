/*
 * Reads a single key name from the packet and, when the message is handled, fires a
 * KeyReleaseEvent for the sending player with that key.
 */
package eos.moe.dragoncore.network.receiver;

import eos.moe.dragoncore.api.event.KeyReleaseEvent;
import eos.moe.dragoncore.network.PacketBuffer;

import org.bukkit.entity.Player;

public class MessageKeyRelease implements IMessage {

    private String key;

    @Override
    public void read(PacketBuffer buf) {
        key = buf.readString();
    }

    @Override
    public void onMessage(Player p) {
        new KeyReleaseEvent(p, key).callEvent();
    }
}
