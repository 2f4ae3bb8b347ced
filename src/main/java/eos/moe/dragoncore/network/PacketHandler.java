/*
 * Receives plugin messages on the channel, picks a message class from the leading int, and lets it
 * read the rest of the buffer. It then runs the message on an async task or on the receiving
 * thread, as the message asks.
 */
package eos.moe.dragoncore.network;

import eos.moe.dragoncore.network.receiver.IMessage;
import eos.moe.dragoncore.network.receiver.MessageEntityJoinWorld;
import eos.moe.dragoncore.network.receiver.MessageFileMd5;
import eos.moe.dragoncore.network.receiver.MessageKeyRelease;
import eos.moe.dragoncore.util.Scheduler;

import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

/**
 * 接收客户端数据包, 按开头的包id创建对应的消息
 */
public class PacketHandler implements PluginMessageListener {

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] bytes) {
        PacketBuffer buffer = new PacketBuffer(bytes);
        IMessage message;
        // Ids 0, 1 and 2 map to file hashes, key release and entity join; any other id is dropped
        // silently.
        switch (buffer.readInt()) {
            case 0:
                message = new MessageFileMd5();
                break;
            case 1:
                message = new MessageKeyRelease();
                break;
            case 2:
                message = new MessageEntityJoinWorld();
                break;
            default:
                return;
        }
        // Parsing happens here, before any hand-off, so a malformed payload throws on the
        // receiving thread and the async task only ever sees a fully read message.
        message.read(buffer);
        if (message.isAsync()) {
            Scheduler.runAsync(() -> message.onMessage(player));
        } else {
            message.onMessage(player);
        }
    }
}
