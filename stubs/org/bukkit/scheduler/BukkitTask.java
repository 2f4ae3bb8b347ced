// Stand-in of the game server API.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
