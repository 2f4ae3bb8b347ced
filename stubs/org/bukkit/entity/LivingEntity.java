// Stand-in of the game server API.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
