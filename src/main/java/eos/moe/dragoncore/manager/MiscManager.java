package eos.moe.dragoncore.manager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Keeps slot items per player in memory, in a map created lazily per UUID where a second put for
 * the same identifier replaces the first. It is synchronized so that puts from different threads
 * do not corrupt the maps.
 */
public class MiscManager {

    /**
     * 在线玩家本地的槽位物品
     */
    private final Map<UUID, Map<String, ItemStack>> slotItems = new HashMap<>();

    public synchronized void putItem(Player player, String identifier, ItemStack itemStack) {
        slotItems.computeIfAbsent(player.getUniqueId(), uuid -> new HashMap<>()).put(identifier, itemStack);
    }
}
