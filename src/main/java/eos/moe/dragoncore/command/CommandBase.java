package eos.moe.dragoncore.command;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Contract for a /core subcommand: CommandManager checks getPermission, takes the name from the
 * second word of getCommandDesc, and calls the player or console handler according to the sender
 * type.
 */
public abstract class CommandBase {

    public abstract void onConsoleCommand(CommandSender sender, String[] args);

    public abstract void onPlayerCommand(Player player, String[] args);

    public abstract String getPermission();

    public abstract String getCommandDesc();
}
