/*
 * Player subcommand that loads every stored slot item for a named player through the database
 * callback API and gives the items to the sender. The lookup key is an AnimalTamer built from the
 * typed name alone. Results arrive in onResult or onFail.
 */
package eos.moe.dragoncore.command.sub;

import eos.moe.dragoncore.DragonCore;
import eos.moe.dragoncore.command.CommandBase;
import eos.moe.dragoncore.database.IDataBase;

import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class GetCommand extends CommandBase {
    @Override
    public void onConsoleCommand(CommandSender sender, String[] args) {
        sender.sendMessage("玩家指令");
    }

    @Override
    public void onPlayerCommand(Player player, String[] args) {
        player.sendMessage("开始获取数据");
        // The name in args[0] is wrapped so the database can be queried without a Player object
        // for that name.
        DragonCore.getInstance().getDB().getAllData(new FakePlayer(args[0]), new IDataBase.Callback<Map<String, ItemStack>>() {
            @Override
            public void onResult(Map<String, ItemStack> items) {
                player.sendMessage("已获取到数据");
                for (ItemStack value : items.values()) {
                    // addItem returns the stacks that did not fit, keyed by argument index. Those
                    // are dropped at the player's location, so items are not lost when the
                    // inventory is full.
                    Map<Integer, ItemStack> remains = player.getInventory().addItem(value);
                    for (ItemStack itemStack : remains.values()) {
                        player.getWorld().dropItem(player.getLocation(), itemStack);
                    }
                }
            }

            @Override
            public void onFail() {
                player.sendMessage("数据获取失败");
            }
        });
    }

    @Override
    public String getPermission() {
        return "core.command.get";
    }

    @Override
    public String getCommandDesc() {
        return "/core get <玩家名>";
    }

    /**
     * Minimal AnimalTamer holding only a name. getUniqueId returns null.
     */
    private static class FakePlayer implements AnimalTamer {
        private String name;

        public FakePlayer(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public UUID getUniqueId() {
            return null;
        }
    }
}
