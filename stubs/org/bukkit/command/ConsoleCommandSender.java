// Stand-in of the game server API.
package org.bukkit.command;

public interface ConsoleCommandSender extends CommandSender {
}
