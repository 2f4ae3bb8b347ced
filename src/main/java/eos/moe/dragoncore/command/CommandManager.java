/*
 * Routes /core to the subcommand whose name matches the first argument, checking its permission
 * and passing on the remaining arguments. When nothing matches, it prints the description of every
 * subcommand the sender may use.
 */
package eos.moe.dragoncore.command;

import eos.moe.dragoncore.command.sub.EncryptCommand;
import eos.moe.dragoncore.command.sub.Entity_StartAnimationCommand;
import eos.moe.dragoncore.command.sub.GetCommand;
import eos.moe.dragoncore.command.sub.ParticleRemoveCommand;
import eos.moe.dragoncore.command.sub.ParticleSpawnCommand;

import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /core 指令, 子指令名取自其描述的第二个词, 如 "/core encrypt" 为 encrypt
 */
public class CommandManager implements CommandExecutor {

    /**
     * The list order is the help order; CommandTest expects get's description as the third of five
     * lines.
     */
    private final List<CommandBase> commands = Arrays.asList(new EncryptCommand(), new Entity_StartAnimationCommand(),
            new GetCommand(), new ParticleSpawnCommand(), new ParticleRemoveCommand());

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        for (CommandBase sub : commands) {
            // Example: "/core ENCRYPT confirm" gives args [ENCRYPT, confirm]. A description
            // starting "/core encrypt" splits to [/core, encrypt, ...], so the ignore-case match
            // dispatches with subArgs [confirm].
            if (args.length > 0 && sub.getCommandDesc().split(" ")[1].equalsIgnoreCase(args[0])) {
                if (!sender.hasPermission(sub.getPermission())) {
                    sender.sendMessage("§c你没有权限使用该指令");
                    // Stops at the first matching subcommand, whether or not the sender holds its
                    // permission.
                    return true;
                }
                String[] subArgs = Arrays.copyOfRange(args, 1, args.length);
                if (sender instanceof Player) {
                    sub.onPlayerCommand((Player) sender, subArgs);
                } else {
                    sub.onConsoleCommand(sender, subArgs);
                }
                return true;
            }
        }
        for (CommandBase sub : commands) {
            if (sender.hasPermission(sub.getPermission())) sender.sendMessage(sub.getCommandDesc());
        }
        // Always returns true, so Bukkit never prints the command's usage text.
        return true;
    }
}
