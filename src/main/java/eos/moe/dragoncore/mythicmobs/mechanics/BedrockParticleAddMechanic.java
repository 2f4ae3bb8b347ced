/*
 * MythicMobs mechanic that tells clients to spawn a particle scheme either at a living target or
 * at a location. Placeholder options are resolved once per cast, with the target as context for
 * entity casts and no target for location casts, and the same values go to every recipient.
 * Recipients are the players of the caster's world for entity casts and of the location's world
 * for location casts.
 */
package eos.moe.dragoncore.mythicmobs.mechanics;

import eos.moe.dragoncore.network.PacketSender;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.AbstractLocation;
import io.lumine.xikage.mythicmobs.adapters.AbstractPlayer;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitAdapter;
import io.lumine.xikage.mythicmobs.io.MythicLineConfig;
import io.lumine.xikage.mythicmobs.skills.ITargetedEntitySkill;
import io.lumine.xikage.mythicmobs.skills.ITargetedLocationSkill;
import io.lumine.xikage.mythicmobs.skills.SkillMechanic;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;
import io.lumine.xikage.mythicmobs.skills.mechanics.CustomMechanic;
import io.lumine.xikage.mythicmobs.skills.placeholders.parsers.PlaceholderInt;
import io.lumine.xikage.mythicmobs.skills.placeholders.parsers.PlaceholderString;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class BedrockParticleAddMechanic extends SkillMechanic implements ITargetedEntitySkill, ITargetedLocationSkill {

    private final PlaceholderString scheme;
    private final PlaceholderString particleUUID;
    private final PlaceholderString rotation;
    private final PlaceholderString translate;
    private final boolean useEntityPos;
    private final PlaceholderInt time;

    public BedrockParticleAddMechanic(CustomMechanic holder, MythicLineConfig mlc) {
        super(holder.getConfigLine(), mlc);
        setAsyncSafe(true);
        scheme = mlc.getPlaceholderString(new String[]{"scheme", "s"}, null);
        // Without "puuid" each cast at each target gets a random particle id.
        particleUUID = mlc.getPlaceholderString(new String[]{"puuid", "puid"}, null);
        useEntityPos = mlc.getBoolean(new String[]{"useentitypos", "u"}, false);
        // Rotation and translate default to 0,0,0 and time to 100; the strings are passed to the
        // client as resolved.
        rotation = mlc.getPlaceholderString(new String[]{"rotation", "r"}, "0,0,0");
        translate = mlc.getPlaceholderString(new String[]{"translate", "trans"}, "0,0,0");
        time = mlc.getPlaceholderInteger(new String[]{"time", "t"}, 100);
    }

    @Override
    public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
        Entity adapt = BukkitAdapter.adapt(target);
        if (!(adapt instanceof LivingEntity)) return false;
        LivingEntity bukkitTarget = (LivingEntity) adapt;
        // A scheme option is required; the resolved value is checked again below because the
        // placeholder can yield null.
        if (this.scheme == null) return false;
        String scheme = this.scheme.get(data, target);
        // Resolved before the player loop, so a random id is shared by all recipients of this cast
        // but differs between casts.
        String particleUUID = this.particleUUID == null ? UUID.randomUUID().toString() : this.particleUUID.get(data, target);
        String rotation = this.rotation.get(data, target);
        String translate = this.translate.get(data, target);
        int time = this.time.get(data, target);
        if (scheme == null) return false;
        // Recipients come from the caster's world, not the target's.
        for (AbstractPlayer player : data.getCaster().getEntity().getWorld().getPlayers()) {
            // isPlayer guards the cast of getBukkitEntity to Player.
            if (player.isPlayer()) {
                if (useEntityPos) {
                    // With useentitypos the target's current coordinates are sent, e.g. 10.5,
                    // 64.0, -3.25 becomes "10.5,64.0,-3.25"; otherwise the target's UUID string
                    // takes the place of the position.
                    String pos = target.getLocation().getX() + "," + target.getLocation().getY() + "," + target.getLocation().getZ();
                    PacketSender.addParticle((Player) player.getBukkitEntity(), scheme, particleUUID, pos, rotation, translate, time);
                } else {
                    PacketSender.addParticle((Player) player.getBukkitEntity(), scheme, particleUUID, target.getUniqueId().toString(), rotation, translate, time);
                }
            }
        }
        return true;
    }

    @Override
    public boolean castAtLocation(SkillMetadata data, AbstractLocation abstractLocation) {
        if (this.scheme == null) return false;
        String scheme = this.scheme.get(data, null);
        String particleUUID = this.particleUUID == null ? UUID.randomUUID().toString() : this.particleUUID.get(data, null);
        String rotation = this.rotation.get(data, null);
        String translate = this.translate.get(data, null);
        int time = this.time.get(data, null);
        if (scheme == null) return false;
        for (AbstractPlayer player : abstractLocation.getWorld().getPlayers()) {
            if (player.isPlayer()) {
                // Location casts always send coordinates in the same x,y,z form.
                String pos = abstractLocation.getX() + "," + abstractLocation.getY() + "," + abstractLocation.getZ();
                PacketSender.addParticle((Player) player.getBukkitEntity(), scheme, particleUUID, pos, rotation, translate, time);
            }
        }
        return true;
    }
}
