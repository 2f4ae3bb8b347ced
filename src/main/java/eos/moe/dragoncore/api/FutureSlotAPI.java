/*
 * Static facade over the plugin's slot storage. Reads are passed straight to the repository and
 * return futures. A write first updates the live state of an online player, then persists through
 * the same repository. Callers get futures and must not assume the data is ready when the method
 * returns.
 */
package eos.moe.dragoncore.api;

import eos.moe.dragoncore.DragonCore;
import eos.moe.dragoncore.network.PacketSender;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.Bukkit;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FutureSlotAPI {

    /**
     * 获取玩家所有槽位物品
     *
     * @param player 玩家
     * @return 槽位ID与物品
     */
    public static CompletableFuture<Map<String, ItemStack>> getAllSlotItem(AnimalTamer player) {
        return DragonCore.getInstance().getRepository().getAllSlot(player);
    }

    /**
     * 获取玩家槽位物品
     *
     * @param player     玩家
     * @param identifier 槽位id
     * @return 物品
     */
    public static CompletableFuture<ItemStack> getSlotItem(AnimalTamer player, String identifier) {
        return DragonCore.getInstance().getRepository().getSlot(player, identifier);
    }

    /**
     * 玩家放物品到ui槽位
     *
     * @param player       玩家
     * @param identifier   槽位id
     * @param itemStack    物品
     * @param syncToClient 是否同步到客户端
     */
    public static CompletableFuture<Void> setSlotItem(AnimalTamer player, String identifier, ItemStack itemStack, boolean syncToClient) {
        // Looking up by UUID finds only a player who is currently online, so offline tamers skip
        // the in-memory and client updates.
        Player onlinePlayer = Bukkit.getPlayer(player.getUniqueId());
        if (onlinePlayer != null) {
            DragonCore.getInstance().getMiscManager().putItem(onlinePlayer, identifier, itemStack);
            if (syncToClient) {
                PacketSender.putClientSlotItem(onlinePlayer, identifier, itemStack);
            }
        }
        // Persistence runs for online and offline players alike, and the returned future is the
        // repository's, separate from any client packet.
        return DragonCore.getInstance().getRepository().setSlot(player, identifier, itemStack);
    }
}
