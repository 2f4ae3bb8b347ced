/*
 * MythicMobs mechanic that shows or hides one named part of a living target's model by sending a
 * generated animation function to every player in the target's world.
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
import org.bukkit.entity.Player;

public class PartVisibilityMechanic extends SkillMechanic implements ITargetedEntitySkill {

    private String part;
    private boolean visible;

    public PartVisibilityMechanic(CustomMechanic holder, MythicLineConfig mlc) {
        super(holder.getConfigLine(), mlc);
        setAsyncSafe(true);
        // The part name may be given under n, name, part or p; visible defaults to true.
        part = mlc.getString(new String[]{"n", "name", "part", "p"}, null);
        visible = mlc.getBoolean(new String[]{"v", "visible"}, true);
    }

    @Override
    public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
        Entity adapt = BukkitAdapter.adapt(target);
        if (!(adapt instanceof LivingEntity)) return false;
        LivingEntity bukkitTarget = (LivingEntity) adapt;
        if (part == null) return false;
        // The name is wrapped in single quotes and the boolean printed as true or false, e.g. part
        // head with visible=false gives 方法.设置骨骼可视('head',false).
        String function = String.format("方法.设置骨骼可视('%s',%s)", part, visible);
        for (Player player : bukkitTarget.getWorld().getPlayers()) {
            PacketSender.runEntityAnimationFunction(player, bukkitTarget.getUniqueId(), function);
        }
        return true;
    }
}
