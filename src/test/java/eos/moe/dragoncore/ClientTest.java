/*
 * Integration tests for client traffic through the enabled plugin. Packets sent by a joined player
 * must fire the right events or replies, and server-side events must produce the expected outgoing
 * packets by id and payload. Each test joins players under fresh names, injects or triggers
 * traffic, and decodes the received packets with a field pattern such as ss or iss. Assertions on
 * asynchronously handled traffic follow a call to quiet() or await().
 */
package eos.moe.dragoncore;

import static eos.moe.dragoncore.TestServer.await;
import static eos.moe.dragoncore.TestServer.join;
import static eos.moe.dragoncore.TestServer.offline;
import static eos.moe.dragoncore.TestServer.quiet;
import static eos.moe.dragoncore.TestServer.read;
import static eos.moe.dragoncore.TestServer.received;
import static eos.moe.dragoncore.TestServer.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import eos.moe.dragoncore.api.FutureSlotAPI;
import eos.moe.dragoncore.api.event.KeyReleaseEvent;
import eos.moe.dragoncore.api.event.SyncPlaceholderEvent;
import eos.moe.dragoncore.config.Config;
import eos.moe.dragoncore.task.PlaceholderSyncTask;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInPlayer;

class ClientTest {

    @Test
    void keyReleasePacketFiresKeyReleaseEvent() throws Exception {
        // A thread-safe list, because the listener may be called from the async packet task while
        // the test thread reads.
        List<KeyReleaseEvent> events = new CopyOnWriteArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onKeyRelease(KeyReleaseEvent e) {
                events.add(e);
            }
        }, DragonCore.getInstance());
        StandInPlayer player = join("Presser");
        // PacketHandler routes packet id 1 to MessageKeyRelease, and the test expects one event
        // carrying this player and the key K.
        send(player, 1, "K");
        quiet();
        assertEquals(1, events.size());
        assertSame(player, events.get(0).getPlayer());
        assertEquals("K", events.get(0).getKey());
    }

    @Test
    void entityJoinedSendsTheHeadTagOfOnlinePlayersOnly() throws Exception {
        StandInPlayer viewer = join("Watcher");
        StandInPlayer seen = join("Seen");
        StandInPlayer npc = join("Npc");
        // The NPC metadata marks this entity; the test expects no head tag for it, only for the
        // plain player Seen.
        npc.metadata.add("NPC");
        send(viewer, 2, npc.getUniqueId().toString());
        send(viewer, 2, seen.getUniqueId().toString());
        quiet();
        // Exactly one head tag packet (id 10) is expected, holding Seen's UUID and the configured
        // tag.
        assertEquals(1, received(viewer, 10).size());
        assertEquals(Arrays.asList(seen.getUniqueId().toString(), "tag"), read(received(viewer, 10).get(0), "ss"));
        // An empty tag suppresses the packet, so the count stays at one; the finally block
        // restores the shared static value for other tests.
        Config.playerTag = "";
        try {
            send(viewer, 2, seen.getUniqueId().toString());
            quiet();
            assertEquals(1, received(viewer, 10).size());
        } finally {
            Config.playerTag = "tag";
        }
    }

    @Test
    void clicksSendTheItemAnimationToThePlayersOfTheWorld() throws Exception {
        StandInPlayer player = join("Clicker");
        StandInPlayer other = join("Onlooker");
        // Of the four interactions, only the main-hand left click in air and right click on a
        // block are expected to give item animation packets (id 11); the off-hand click and the
        // physical action give none.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, EquipmentSlot.HAND));
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, EquipmentSlot.HAND));
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.LEFT_CLICK_AIR, EquipmentSlot.OFF_HAND));
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.PHYSICAL, EquipmentSlot.HAND));
        quiet();
        // The onlooker receives them because sendToWorld goes to every player in the world, and
        // comparing as sets ignores their order.
        assertEquals(2, received(other, 11).size());
        String uuid = player.getUniqueId().toString();
        assertEquals(new HashSet<>(Arrays.asList(Arrays.asList(uuid, "leftclick"), Arrays.asList(uuid, "rightclick"))),
                new HashSet<>(Arrays.asList(read(received(other, 11).get(0), "ss"), read(received(other, 11).get(1), "ss"))));
    }

    @Test
    void placeholderSyncSendsOnlyChangedValues() throws Exception {
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onSync(SyncPlaceholderEvent e) {
                // Only Changed gets an edited value, so its diff is a=3, while b=2 matches the
                // original and is left out.
                if (e.getPlayer().getName().equals("Changed")) e.getPlaceholders().put("a", "3");
            }
        }, DragonCore.getInstance());
        Map<String, String> values = new HashMap<>();
        values.put("a", "1");
        values.put("b", "2");
        StandInPlayer changed = join("Changed");
        StandInPlayer unchanged = join("Unchanged");
        PlaceholderSyncTask.queue(changed, values);
        PlaceholderSyncTask.queue(unchanged, values);
        // Decoded as count 1, key a, value 3.
        assertEquals(Arrays.asList(1, "a", "3"), read(await(changed, 13, 1).get(0), "iss"));
        quiet();
        // Nothing differs for Unchanged, so no sync packet is sent at all.
        assertEquals(0, received(unchanged, 13).size());
    }

    @Test
    void slotItemsAreStoredReadBackAndSentToTheClient() throws Exception {
        StandInPlayer player = join("Holder");
        ItemStack diamonds = new ItemStack(Material.DIAMOND, 2);
        ItemStack stone = new ItemStack(Material.STONE, 1);
        // The final flag true also sends the item to the client, while false only stores it, so
        // exactly one id 0 packet arrives, for weapon.
        FutureSlotAPI.setSlotItem(player, "weapon", diamonds, true).get();
        FutureSlotAPI.setSlotItem(player, "armor", stone, false).get();
        assertEquals(diamonds, FutureSlotAPI.getSlotItem(player, "weapon").get());
        assertEquals(2, FutureSlotAPI.getAllSlotItem(player).get().size());
        assertEquals(1, received(player, 0).size());
        // The second field is the YAML from putClientSlotItem for two diamonds.
        assertEquals(Arrays.asList("weapon", "item:\n  type: DIAMOND\n  amount: 2\n"), read(received(player, 0).get(0), "ss"));
        // offline: only the store
        StandInPlayer away = offline("Away");
        // Even with the send flag true, no id 0 packet is expected, while the stored item still
        // reads back.
        FutureSlotAPI.setSlotItem(away, "weapon", stone, true).get();
        assertEquals(stone, FutureSlotAPI.getSlotItem(away, "weapon").get());
        assertEquals(0, received(away, 0).size());
    }
}
