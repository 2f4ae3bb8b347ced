// Stand-in of the mob-skill plug-in API.
package io.lumine.xikage.mythicmobs.adapters;

import org.bukkit.entity.Player;

public class AbstractPlayer extends AbstractEntity {
    public AbstractPlayer(Player player) {
        super(player);
    }
}
