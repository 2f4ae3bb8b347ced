/*
 * Removes a particle by id for every player in a named world, sending one packet per player.
 * Console and player callers behave the same.
 */
package eos.moe.dragoncore.command.sub;

import eos.moe.dragoncore.command.CommandBase;
import eos.moe.dragoncore.network.PacketSender;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticleRemoveCommand extends CommandBase {
    @Override
    public void onConsoleCommand(CommandSender sender, String[] args) {
        // args[0] is the world name and args[1] the particle id. An unknown world only gets a
        // message back.
        World world = Bukkit.getWorld(args[0]);
        if (world == null) {
            sender.sendMessage("世界不存在");
        } else {
            for (Player player : world.getPlayers()) {
                PacketSender.removeParticle(player, args[1]);
            }
        }
    }

    @Override
    public void onPlayerCommand(Player player, String[] args) {
        onConsoleCommand(player, args);
    }

    @Override
    public String getPermission() {
        return "core.particle";
    }

    @Override
    public String getCommandDesc() {
        return "/core particleRemove <世界> <粒子UUID>";
    }
}
