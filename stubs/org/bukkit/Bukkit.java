// Stand-in of the game server API.
package org.bukkit;

import java.util.Arrays;
import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

import standin.StandInServer;

public final class Bukkit {
    private static final StandInServer server = StandInServer.server;

    public static PluginManager getPluginManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static Messenger getMessenger() {
        return server;
    }

    public static ConsoleCommandSender getConsoleSender() {
        return server;
    }

    public static World getWorld(String name) {
        // Matches the name exactly; Bukkit's server lowercases it first.
        return server.worlds.get(name);
    }

    public static Player getPlayer(UUID id) {
        return server.players.get(id);
    }

    public static Entity getEntity(UUID id) {
        for (World world : server.worlds.values()) {
            for (Entity entity : world.getEntities()) {
                if (entity.getUniqueId().equals(id)) return entity;
            }
        }
        return null;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] split = commandLine.split(" ");
        PluginCommand command = server.commands.get(split[0].toLowerCase());
        return command != null && command.execute(sender, split[0], Arrays.copyOfRange(split, 1, split.length));
    }
}
