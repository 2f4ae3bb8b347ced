/*
 * MythicMobs mechanic that plays or removes a named model animation on a living target, using
 * options read once when the mechanic is built.
 */
package eos.moe.dragoncore.mythicmobs.mechanics;

import eos.moe.dragoncore.network.PacketSender;

import io.lumine.xikage.mythicmobs.adapters.AbstractEntity;
import io.lumine.xikage.mythicmobs.adapters.bukkit.BukkitAdapter;
import io.lumine.xikage.mythicmobs.io.MythicLineConfig;
import io.lumine.xikage.mythicmobs.skills.ITargetedEntitySkill;
import io.lumine.xikage.mythicmobs.skills.SkillMechanic;
import io.lumine.xikage.mythicmobs.skills.SkillMetadata;
import io.lumine.xikage.mythicmobs.skills.mechanics.CustomMechanic;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class AnimationMechanic extends SkillMechanic implements ITargetedEntitySkill {

    private String animation;
    private boolean isRemove;
    private int transitionTime;
    private float speed;

    public AnimationMechanic(CustomMechanic holder, MythicLineConfig mlc) {
        super(holder.getConfigLine(), mlc);
        setAsyncSafe(true);
        animation = mlc.getString(new String[]{"n", "name"}, null);
        isRemove = mlc.getBoolean(new String[]{"r", "remove"}, false);
        // Defaults when the line omits them: transition time 200 and speed 1.0; remove defaults to
        // false, so the mechanic plays the animation unless r=true.
        transitionTime = mlc.getInteger(new String[]{"t", "time"}, 200);
        speed = mlc.getFloat(new String[]{"s", "speed"}, 1.0F);
    }

    @Override
    public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
        Entity adapt = BukkitAdapter.adapt(target);
        if (!(adapt instanceof LivingEntity)) return false;
        LivingEntity bukkitTarget = (LivingEntity) adapt;
        // Without a name the cast returns false and nothing is sent.
        if (animation == null) return false;
        if (!isRemove) {
            PacketSender.setModelEntityAnimation(bukkitTarget, animation, transitionTime, speed);
        } else {
            // Removal passes the transition time but not the speed.
            PacketSender.removeModelEntityAnimation(bukkitTarget, animation, transitionTime);
        }
        return true;
    }
}
