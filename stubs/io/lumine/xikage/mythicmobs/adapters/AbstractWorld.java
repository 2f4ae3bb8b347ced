// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.adapters;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.World;

public class AbstractWorld {
    private final World world;

    public AbstractWorld(World world) {
        this.world = world;
    }

    public List<AbstractPlayer> getPlayers() {
        return world.getPlayers().stream().map(AbstractPlayer::new).collect(Collectors.toList());
    }
}
