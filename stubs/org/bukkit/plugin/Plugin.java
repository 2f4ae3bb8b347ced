// Stand-in of the game server API.
package org.bukkit.plugin;

public interface Plugin {
}
