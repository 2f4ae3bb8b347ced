/*
 * Batches placeholder values per player and pushes them to clients from a timer that runs off the
 * main thread every tick. queue merges values into the player's pending map. Each run wraps a
 * player's pending values in a SyncPlaceholderEvent, lets listeners change them, and sends only
 * the entries that end up differing. start must be called to begin sending, and it replaces any
 * earlier timer.
 */
package eos.moe.dragoncore.task;

import eos.moe.dragoncore.DragonCore;
import eos.moe.dragoncore.api.event.SyncPlaceholderEvent;
import eos.moe.dragoncore.network.PacketSender;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class PlaceholderSyncTask extends BukkitRunnable {

    private static final Map<UUID, Map<String, String>> variableMap = new ConcurrentHashMap<>();

    private static PlaceholderSyncTask task;

    public static void queue(Player p, Map<String, String> vars) {
        // Later queue calls for the same key overwrite the pending value, so only the newest value
        // waiting at run time is offered.
        Map<String, String> map = variableMap.get(p.getUniqueId());
        if (map == null){
            map = new ConcurrentHashMap<>();
            variableMap.put(p.getUniqueId(), map);
        }

        map.putAll(vars);
    }

    public static void start() {
        if (task != null) {
            task.cancel();
        }
        task = new PlaceholderSyncTask();
        // Both the initial delay and the period are one tick.
        task.runTaskTimerAsynchronously(DragonCore.getInstance(), 1, 1);
    }

    @Override
    public void run() {
        for (Map.Entry<UUID, Map<String, String>> entry : variableMap.entrySet()) {
            Player p = Bukkit.getPlayer(entry.getKey());
            // Players no longer online are dropped together with whatever was queued for them.
            if (p == null) {
                variableMap.remove(entry.getKey());
                continue;
            }
            if (entry.getValue().size() == 0) {
                continue;
            }
            SyncPlaceholderEvent event = new SyncPlaceholderEvent(p, entry.getValue());
            // Only the values the event took are removed; ones queued meanwhile wait for the next
            // run.
            event.getOriginal().forEach(entry.getValue()::remove);
            event.callEvent();
            Map<String, String> placeholders = event.getPlaceholders();
            Map<String, String> original = event.getOriginal();
            // Entries left null or still equal to the original value are not sent, e.g. original
            // {a=1, b=2} with placeholders {a=1, b=3} sends only b=3.
            placeholders.entrySet().removeIf(e -> e.getValue() == null || e.getValue().equals(original.get(e.getKey())));
            if (placeholders.size() > 0) {
                PacketSender.sendSyncPlaceholder(p, placeholders);
            }
        }
    }

}
