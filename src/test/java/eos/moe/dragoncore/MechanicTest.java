/*
 * Checks the plug-in's skill mechanics. A helper fires the skill plug-in's load event with a skill
 * line, and the mechanic it registers is cast at a spawned target or at a location. The packets
 * the joined player's client received are then decoded and compared. The fields are built again
 * for each test method, so every test gets its own player, caster and target on the shared server.
 */
package eos.moe.dragoncore;

import static eos.moe.dragoncore.TestServer.join;
import static eos.moe.dragoncore.TestServer.read;
import static eos.moe.dragoncore.TestServer.received;
import static eos.moe.dragoncore.TestServer.server;
import static eos.moe.dragoncore.TestServer.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;
import io.lumine.xikage.mythicmobs.adapters.AbstractWorld;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitAdapter;
import io.lumine.xikage.mythicmobs.api.bukkit.events.MythicMechanicLoadEvent;
import io.lumine.xikage.mythicmobs.skills.ITargetedEntitySkill;
import io.lumine.xikage.mythicmobs.skills.ITargetedLocationSkill;
import io.lumine.xikage.mythicmobs.skills.SkillMechanic;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.junit.jupiter.api.Test;

import standin.StandInEntity;
import standin.StandInPlayer;

class MechanicTest {
    private final StandInPlayer player = join("Spectator");
    private final Entity caster = server.spawn(new StandInEntity.Living("Boss", new Location(world, 0, 64, 0)));
    private final Entity target = server.spawn(new StandInEntity.Living("Zombie", new Location(world, 1.5, 64, -2)));
    private final String uuid = target.getUniqueId().toString();
    /**
     * The lambda serves as the SkillCaster, so mechanics reach the boss through getCaster().
     */
    private final SkillMetadata data = new SkillMetadata(() -> BukkitAdapter.adapt(caster));

    @Test
    void animationPlaysAndRemoves() {
        // The mechanic name's case differs from the later lines, yet the test expects a packet
        // with id 2 holding the target's uuid, then n, then t.
        assertTrue(cast("Animation{n=walk;t=5;s=2}"));
        assertEquals(Arrays.asList(uuid, "walk", 5), read(received(player, 2).get(0), "ssi"));
        // With r=true and no t given, the test expects a packet with id 3 whose int is 200.
        assertTrue(cast("animation{n=walk;r=true}"));
        assertEquals(Arrays.asList(uuid, "walk", 200), read(received(player, 3).get(0), "ssi"));
        // Without n the cast fails, and the next line checks that it sent no second id-2 packet.
        assertFalse(cast("animation{t=5}"));
        assertEquals(1, received(player, 2).size());
    }

    @Test
    void animationControllerRunsTheFunction() {
        assertTrue(cast("animationcontroller{f=方法.播放('walk')}"));
        assertEquals(Arrays.asList(uuid, "方法.播放('walk')"), read(received(player, 12).get(0), "ss"));
    }

    @Test
    void bedrockParticleAtEntityAndLocation() {
        assertTrue(cast("bedrockparticleadd{s=fire;puuid=p1}"));
        // u=true sends the target's coordinates, 1.5,64.0,-2.0, instead of its uuid, and trans and
        // t fill the fifth and sixth fields.
        assertTrue(cast("bedrockparticleadd{s=fire;puuid=p1;u=true;trans=1,1,1;t=20}"));
        ITargetedLocationSkill atLocation = (ITargetedLocationSkill) load("bedrockparticleadd{s=fire;puuid=p1}");
        assertTrue(atLocation.castAtLocation(data, new AbstractLocation(new AbstractWorld(world), 2, 3, 4)));
        // Packets arrive in the order of the casts, and the defaults are 0,0,0 and 100.
        assertEquals(Arrays.asList("fire", "p1", uuid, "0,0,0", "0,0,0", 100), read(received(player, 4).get(0), "sssssi"));
        assertEquals(Arrays.asList("fire", "p1", "1.5,64.0,-2.0", "0,0,0", "1,1,1", 20), read(received(player, 4).get(1), "sssssi"));
        assertEquals(Arrays.asList("fire", "p1", "2.0,3.0,4.0", "0,0,0", "0,0,0", 100), read(received(player, 4).get(2), "sssssi"));
    }

    @Test
    void partVisibilitySetsTheBone() {
        assertTrue(cast("partvisibility{p=head;v=false}"));
        // The bone's visibility reaches the client as a function call built from p and v, on
        // packet id 12.
        assertEquals(Arrays.asList(uuid, "方法.设置骨骼可视('head',false)"), read(received(player, 12).get(0), "ss"));
    }

    // The skill plug-in's load event for that line, fired through the server.
    private static SkillMechanic load(String line) {
        MythicMechanicLoadEvent event = new MythicMechanicLoadEvent(line);
        Bukkit.getPluginManager().callEvent(event);
        // Null when no listener registered a mechanic for the line, in which case cast would
        // throw.
        return event.getRegisteredMechanic();
    }

    private boolean cast(String line) {
        return ((ITargetedEntitySkill) load(line)).castAtEntity(data, BukkitAdapter.adapt(target));
    }
}
