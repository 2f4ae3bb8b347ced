/*
 * MythicMobs mechanic that runs a named animation function, read from the f or function option, on
 * a living target's model for every player in the target's world.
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

public class AnimationControllerMechanic extends SkillMechanic implements ITargetedEntitySkill {

    private String function;

    public AnimationControllerMechanic(CustomMechanic holder, MythicLineConfig mlc) {
        super(holder.getConfigLine(), mlc);
        setAsyncSafe(true);
        function = mlc.getString(new String[]{"f", "function"}, null);
    }

    @Override
    public boolean castAtEntity(SkillMetadata data, AbstractEntity target) {
        Entity adapt = BukkitAdapter.adapt(target);
        // Non-living targets and a missing function both return false and send nothing.
        if (!(adapt instanceof LivingEntity)) return false;
        LivingEntity bukkitTarget = (LivingEntity) adapt;
        if (function == null) return false;
        // Each player in the world gets its own packet keyed by the target's UUID, whether or not
        // it is near the target.
        for (Player player : bukkitTarget.getWorld().getPlayers()) {
            PacketSender.runEntityAnimationFunction(player, bukkitTarget.getUniqueId(), function);
        }
        return true;
    }
}
