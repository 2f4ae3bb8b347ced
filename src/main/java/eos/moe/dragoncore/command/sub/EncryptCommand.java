/*
 * Player-only subcommand that asks the client, by packet, to encrypt its resource files, guarded
 * by a confirmation argument. The console gets a refusal message.
 */
package eos.moe.dragoncore.command.sub;

import eos.moe.dragoncore.command.CommandBase;
import eos.moe.dragoncore.network.PacketSender;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EncryptCommand extends CommandBase {
    @Override
    public void onConsoleCommand(CommandSender sender, String[] args) {
        sender.sendMessage("控制台无法使用该指令");
    }

    @Override
    public void onPlayerCommand(Player player, String[] args) {
        // Only the exact single argument confirm sends the packet. No arguments, a different word
        // or extra arguments all fall through to the warning text, so the step the messages call
        // irreversible needs a deliberate second command.
        if (args.length == 1 && "confirm".equals(args[0])) {
            PacketSender.sendEncrypt(player);
            player.sendMessage("§a已发送加密消息,该功能需要mod版本至少为2.5.8.5");
            player.sendMessage("§a加密完成后客户端资源文件夹内文件将被标注.data后缀");
        } else {
            player.sendMessage("§a===================================");
            player.sendMessage("§c请注意,该功能加密文件后不可逆,请备份您的资源文件!!!");
            player.sendMessage("§c请注意,该功能加密文件后不可逆,请备份您的资源文件!!!");
            player.sendMessage("§c请注意,该功能加密文件后不可逆,请备份您的资源文件!!!");
            player.sendMessage("§c如已知悉上方信息,可输入§f/core encrypt confirm §c开始加密文件");
            player.sendMessage("§c加密完成之后请勿修改config.yml压缩包密码,否则将无法读取");
            player.sendMessage("§a===================================");
        }
    }

    @Override
    public String getPermission() {
        return "core.command.encrypt";
    }

    @Override
    public String getCommandDesc() {
        return "/core encrypt";
    }
}
