/*
 * Runs a task on Bukkit's async scheduler under the plugin, which must already be enabled.
 */
package eos.moe.dragoncore.util;

import eos.moe.dragoncore.DragonCore;

import org.bukkit.Bukkit;

public class Scheduler {

    public static void runAsync(Runnable runnable) {
        Bukkit.getScheduler().runTaskAsynchronously(DragonCore.getInstance(), runnable);
    }
}
