/*
 * Subcommand that starts a named model animation on a living entity found from its first argument.
 * Console and player callers behave the same.
 */
package eos.moe.dragoncore.command.sub;

import eos.moe.dragoncore.command.CommandBase;
import eos.moe.dragoncore.network.PacketSender;
import eos.moe.dragoncore.util.EntityUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class Entity_StartAnimationCommand extends CommandBase {
    @Override
    public void onConsoleCommand(CommandSender sender, String[] args) {
        LivingEntity entity = EntityUtil.findEntity(args[0]);
        if (entity == null) {
            sender.sendMessage("实体" + args[0] + "不存在");
        } else {
            // Expects at least three arguments: the entity, the animation name, and a transition
            // time that Integer.parseInt must accept, such as 10.
            PacketSender.setModelEntityAnimation(entity, args[1], Integer.parseInt(args[2]));
        }
    }

    @Override
    public void onPlayerCommand(Player player, String[] args) {
        onConsoleCommand(player, args);
    }

    @Override
    public String getPermission() {
        return "core.command.animation";
    }

    @Override
    public String getCommandDesc() {
        return "/core entity_start <UUID> <动作名> <过渡时间>";
    }
}
