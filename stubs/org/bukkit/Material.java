// Stand-in of the game server API.
package org.bukkit;

public enum Material {
    STONE, DIAMOND, APPLE
}
