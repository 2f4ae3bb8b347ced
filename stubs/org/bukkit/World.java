// Stand-in of the game server API.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface World {
    List<Entity> getEntities();

    List<Player> getPlayers();

    Item dropItem(Location location, ItemStack item);
}
