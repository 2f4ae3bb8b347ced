/*
 * Builds each client-bound packet as a leading int id followed by its fields in PacketBuffer
 * encoding, and sends it over the single plugin channel. Methods taking a Player send to that
 * client only, while the animation methods go through sendToWorld to every player in the entity's
 * world. Every send needs the plugin instance, so these calls work only after onEnable.
 */
package eos.moe.dragoncore.network;

import eos.moe.dragoncore.DragonCore;

import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 发往客户端的数据包, 均以int类型的包id开头
 */
public class PacketSender {

    /**
     * The same channel is used in both directions; DragonCore registers it as outgoing and as
     * incoming with PacketHandler.
     */
    public static final String CHANNEL = "dragoncore:main";

    public static void putClientSlotItem(Player player, String identifier, ItemStack itemStack) {
        YamlConfiguration yaml = new YamlConfiguration();
        yaml.set("item", itemStack);
        // Layout: id 0, the identifier, then the YAML text of a section holding the stack under
        // the key item. For two diamonds, ClientTest expects three YAML lines: item:, type:
        // DIAMOND and amount: 2, with the last two indented.
        send(player, new PacketBuffer().writeInt(0).writeString(identifier).writeString(yaml.saveToString()));
    }

    public static void sendEncrypt(Player player) {
        send(player, new PacketBuffer().writeInt(1));
    }

    public static void setModelEntityAnimation(LivingEntity entity, String animation, int transitionTime) {
        // Speed defaults to 1.0.
        setModelEntityAnimation(entity, animation, transitionTime, 1.0F);
    }

    public static void setModelEntityAnimation(LivingEntity entity, String animation, int transitionTime, float speed) {
        // Layout: id 2, entity UUID, animation, transition time, then a float speed; CommandTest
        // reads the first three back as the mob's UUID, walk and 5.
        sendToWorld(entity, new PacketBuffer().writeInt(2).writeString(entity.getUniqueId().toString())
                .writeString(animation).writeInt(transitionTime).writeFloat(speed));
    }

    public static void removeModelEntityAnimation(LivingEntity entity, String animation, int transitionTime) {
        sendToWorld(entity, new PacketBuffer().writeInt(3).writeString(entity.getUniqueId().toString())
                .writeString(animation).writeInt(transitionTime));
    }

    public static void addParticle(Player player, String scheme, String particleUUID, String entityUUIDOrPos, String rotation, int time) {
        // Translate is filled with "0,0,0", and CommandTest expects that value when particleSpawn
        // gets no translate argument.
        addParticle(player, scheme, particleUUID, entityUUIDOrPos, rotation, "0,0,0", time);
    }

    public static void addParticle(Player player, String scheme, String particleUUID, String entityUUIDOrPos, String rotation, String translate, int time) {
        // Layout after id 4: scheme, particle id, entity UUID or position, rotation and translate
        // as strings, then time as an int.
        send(player, new PacketBuffer().writeInt(4).writeString(scheme).writeString(particleUUID)
                .writeString(entityUUIDOrPos).writeString(rotation).writeString(translate).writeInt(time));
    }

    public static void removeParticle(Player player, String particleUUID) {
        send(player, new PacketBuffer().writeInt(5).writeString(particleUUID));
    }

    public static void sendDeleteCache(Player player, String path) {
        send(player, new PacketBuffer().writeInt(6).writeString(path));
    }

    public static void sendFileCache(Player player, String path, String md5, byte[] bytes) {
        // The raw file bytes carry an int length prefix, just like a string, so the reader knows
        // where they end.
        send(player, new PacketBuffer().writeInt(7).writeString(path).writeString(md5).writeInt(bytes.length).writeBytes(bytes));
    }

    public static void sendReloadResourceCache(Player player) {
        send(player, new PacketBuffer().writeInt(8));
    }

    public static void sendUploadMd5(Player player) {
        send(player, new PacketBuffer().writeInt(9));
    }

    public static void setEntityHeadTag(Player player, UUID entityUUID, String tag) {
        send(player, new PacketBuffer().writeInt(10).writeString(entityUUID.toString()).writeString(tag));
    }

    public static void setEntityModelItemAnimation(Player player, String animation) {
        // Goes to every player in the world, including the acting player.
        sendToWorld(player, new PacketBuffer().writeInt(11).writeString(player.getUniqueId().toString()).writeString(animation));
    }

    public static void runEntityAnimationFunction(Player player, UUID entityUUID, String function) {
        send(player, new PacketBuffer().writeInt(12).writeString(entityUUID.toString()).writeString(function));
    }

    public static void sendSyncPlaceholder(Player player, Map<String, String> placeholders) {
        // Layout: id 13, the entry count, then key and value strings for each entry; a single
        // entry a=3 gives 13, 1, "a", "3".
        PacketBuffer buffer = new PacketBuffer().writeInt(13).writeInt(placeholders.size());
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            buffer.writeString(entry.getKey()).writeString(entry.getValue());
        }
        send(player, buffer);
    }

    private static void sendToWorld(Entity entity, PacketBuffer buffer) {
        // Each player gets its own send call, and the buffer is serialised again each time with
        // the same bytes.
        for (Player player : entity.getWorld().getPlayers()) {
            send(player, buffer);
        }
    }

    private static void send(Player player, PacketBuffer buffer) {
        player.sendPluginMessage(DragonCore.getInstance(), CHANNEL, buffer.toByteArray());
    }
}
