/*
 * Spawns a particle scheme for every player in a named world. The argument count picks between two
 * PacketSender.addParticle overloads. Six arguments give scheme, id, target, rotation and
 * duration, and seven add a translation before the duration.
 */
package eos.moe.dragoncore.command.sub;

import eos.moe.dragoncore.command.CommandBase;
import eos.moe.dragoncore.network.PacketSender;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ParticleSpawnCommand extends CommandBase {
    @Override
    public void onConsoleCommand(CommandSender sender, String[] args) {
        World world = Bukkit.getWorld(args[0]);
        if (world == null) {
            sender.sendMessage("世界不存在");
        } else if (args.length == 6) {
            String scheme = args[1];
            String particleUUID = args[2];
            // The literal random is replaced once, before the loop, so every player in the world
            // gets the same generated id rather than one each.
            particleUUID = particleUUID.equals("random") ? UUID.randomUUID().toString() : particleUUID;
            String entityUUIDOrPos = args[3];
            String rotation = args[4];
            // Integer.parseInt throws on a non-numeric duration, for example 5s, before any packet
            // is sent.
            int time = Integer.parseInt(args[5]);
            for (Player player : world.getPlayers()) {
                PacketSender.addParticle(player, scheme, particleUUID, entityUUIDOrPos, rotation, time);
            }
        } else if (args.length == 7) {
            String scheme = args[1];
            String particleUUID = args[2];
            particleUUID = particleUUID.equals("random") ? UUID.randomUUID().toString() : particleUUID;
            String entityUUIDOrPos = args[3];
            String rotation = args[4];
            String translate = args[5];
            int time = Integer.parseInt(args[6]);
            for (Player player : world.getPlayers()) {
                PacketSender.addParticle(player, scheme, particleUUID, entityUUIDOrPos, rotation, translate, time);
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
        return "/core particleSpawn <世界名> <粒子文件名> <粒子UUID(随机则写random)> <绑定实体UUID或坐标x,y,z> <旋转(x,y,z)> <持续时间>";
    }
}
