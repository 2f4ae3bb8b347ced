/*
 * Integration tests that dispatch /core commands as joined players and as the console, then check
 * the chat messages sent back and the packets received, by id and decoded fields. They cover the
 * help listing, argument handling, world and entity lookups, the item fetch from the YAML store,
 * and permission refusal.
 */
package eos.moe.dragoncore;

import static eos.moe.dragoncore.TestServer.await;
import static eos.moe.dragoncore.TestServer.join;
import static eos.moe.dragoncore.TestServer.offline;
import static eos.moe.dragoncore.TestServer.read;
import static eos.moe.dragoncore.TestServer.received;
import static eos.moe.dragoncore.TestServer.server;
import static eos.moe.dragoncore.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import eos.moe.dragoncore.api.FutureSlotAPI;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;

class CommandTest {
    private static final ItemStack DIAMONDS = new ItemStack(Material.DIAMOND, 2);
    private static final ItemStack STONE = new ItemStack(Material.STONE, 1);

    @Test
    void startLoadsTheResourcesAndCoreListsTheSubCommands() throws Exception {
        // Waits until the console has logged the resource load completion line before the command
        // is used.
        await(() -> server.messages.stream().anyMatch(m -> m.startsWith("§6[DragonCore]§a 资源文件载入完成")));
        StandInPlayer player = join("Lister");
        Bukkit.dispatchCommand(player, "core");
        // With every permission, the bare command lists all five descriptions in list order, with
        // get third.
        assertEquals(5, player.messages.size());
        assertEquals("/core get <玩家名>", player.messages.get(2));
    }

    @Test
    void encryptWarnsThenSendsAndRefusesTheConsole() {
        StandInPlayer player = join("Encrypter");
        // Without confirm only a warning is shown. The upper-case ENCRYPT still matches because
        // CommandManager compares ignoring case, and one id 1 packet is sent.
        Bukkit.dispatchCommand(player, "core encrypt");
        assertTrue(player.messages.contains("§c如已知悉上方信息,可输入§f/core encrypt confirm §c开始加密文件"));
        Bukkit.dispatchCommand(player, "core ENCRYPT confirm");
        assertEquals(1, received(player, 1).size());
        // The console reaches onConsoleCommand, which is expected to reply with the refusal
        // message.
        Bukkit.dispatchCommand(server, "core encrypt confirm");
        assertTrue(server.messages.contains("控制台无法使用该指令"));
    }

    @Test
    void entityStartReachesThePlayersOfTheEntitysWorld() {
        StandInPlayer player = join("Viewer");
        LivingEntity mob = server.spawn(new StandInEntity.Living("Zombie", new Location(world, 1, 64, 1)));
        // Although sent from the console, the player in the mob's world gets packet id 2 with the
        // mob's UUID, walk and 5.
        Bukkit.dispatchCommand(server, "core entity_start " + mob.getUniqueId() + " walk 5");
        assertEquals(Arrays.asList(mob.getUniqueId().toString(), "walk", 5), read(received(player, 2).get(0), "ssi"));
        String unknown = UUID.randomUUID().toString();
        Bukkit.dispatchCommand(player, "core entity_start " + unknown + " walk 5");
        // A random UUID matches no entity, so the reply names it as missing.
        assertTrue(player.messages.contains("实体" + unknown + "不存在"));
    }

    @Test
    void particleSpawnReachesEveryPlayerOfTheWorld() {
        StandInPlayer first = join("First");
        StandInPlayer second = join("Second");
        Bukkit.dispatchCommand(first, "core particleSpawn world fire random 0,64,0 0,90,0 100");
        // The second form passes translate 1,2,3 before the time.
        Bukkit.dispatchCommand(first, "core particleSpawn world fire p1 0,64,0 0,90,0 1,2,3 40");
        // random gives one new id to every player
        Object id = read(received(first, 4).get(0), "ss").get(1);
        assertNotEquals("random", id);
        assertEquals(Arrays.asList("fire", id, "0,64,0", "0,90,0", "0,0,0", 100), read(received(second, 4).get(0), "sssssi"));
        assertEquals(Arrays.asList("fire", "p1", "0,64,0", "0,90,0", "1,2,3", 40), read(received(second, 4).get(1), "sssssi"));
        // An unknown world name gives the missing-world reply.
        Bukkit.dispatchCommand(first, "core particleSpawn nether fire random 0,64,0 0,0,0 100");
        assertTrue(first.messages.contains("世界不存在"));
    }

    @Test
    void particleRemoveReachesThePlayersOfThatWorld() {
        StandInPlayer player = join("Remover");
        Bukkit.dispatchCommand(server, "core particleRemove world p1");
        // Packet id 5 holds only the particle id.
        assertEquals("p1", received(player, 5).get(0).readString());
        Bukkit.dispatchCommand(player, "core particleRemove nether p1");
        assertTrue(player.messages.contains("世界不存在"));
    }

    @Test
    void getPutsTheStoredItemsIntoTheSendersInventoryAndDropsTheRest() throws Exception {
        // Alex is offline, and the two items are only stored, not sent.
        StandInPlayer alex = offline("Alex");
        FutureSlotAPI.setSlotItem(alex, "weapon", DIAMONDS, false).get();
        FutureSlotAPI.setSlotItem(alex, "armor", STONE, false).get();
        StandInPlayer player = join("Getter");
        // The apples are added first; the test then expects the diamonds at index 35 and the stone
        // dropped as an item entity in the world.
        for (int i = 0; i < 35; i++) player.getInventory().addItem(new ItemStack(Material.APPLE, 1));
        Bukkit.dispatchCommand(player, "core get Alex");
        assertEquals(Arrays.asList("开始获取数据", "已获取到数据"), player.messages);
        assertEquals(DIAMONDS, player.getInventory().getContents()[35]);
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof Item && ((Item) e).getItemStack().equals(STONE)));

        File broken = new File(DragonCore.getInstance().getDataFolder(), "data/Broken.yml");
        // Malformed YAML makes YamlDataBase.load fail, so the read completes exceptionally and the
        // command reports the failure.
        Files.write(broken.toPath(), "a: [".getBytes());
        Bukkit.dispatchCommand(player, "core get Broken");
        assertTrue(player.messages.contains("数据获取失败"));
        // The console gets the player-only reply.
        Bukkit.dispatchCommand(server, "core get Alex");
        assertTrue(server.messages.contains("玩家指令"));
    }

    @Test
    void senderWithoutThePermissionIsRefused() {
        // This player joins directly through server.join and is given only core.particle.
        StandInPlayer player = server.join(new StandInPlayer("Guest", world));
        player.permissions.add("core.particle");
        Bukkit.dispatchCommand(player, "core encrypt confirm");
        // The refusal is the only message, and no encrypt packet (id 1) is sent.
        assertEquals(Arrays.asList("§c你没有权限使用该指令"), player.messages);
        assertEquals(0, received(player, 1).size());
        Bukkit.dispatchCommand(player, "core");
        // One refusal plus two descriptions, which means two subcommands use core.particle.
        assertEquals(3, player.messages.size());
    }
}
