// Stand-in of a game world: keeps its entities, players and dropped items among them.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    private final List<Entity> entities = new CopyOnWriteArrayList<>();

    @Override
    public List<Entity> getEntities() {
        // Returns the live list, which spawn and quit change; Bukkit returns a new copy.
        return entities;
    }

    @Override
    public List<Player> getPlayers() {
        return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).collect(Collectors.toList());
    }

    @Override
    public Item dropItem(Location location, ItemStack item) {
        return StandInServer.server.spawn(new StandInEntity.Dropped(location, item));
    }
}
