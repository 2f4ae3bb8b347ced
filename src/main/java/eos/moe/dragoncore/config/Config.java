/*
 * Static fields filled by init at enable and read directly elsewhere; assigning a field changes
 * behaviour at once, as ClientTest does with playerTag.
 */
package eos.moe.dragoncore.config;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {

    public static boolean syncResource;
    public static String resourcePack;
    public static String playerTag;

    public static void init(FileConfiguration config) {
        syncResource = config.getBoolean("syncResource");
        resourcePack = config.getString("resourcePack");
        playerTag = config.getString("playerTag");
    }
}
