/*
 * Stores slot items in one yml file per player name under the given folder. Each call loads the
 * file fresh, applies the read or write, and reports to the callback exactly once before
 * returning.
 */
package eos.moe.dragoncore.database;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.AnimalTamer;
import org.bukkit.inventory.ItemStack;

/**
 * 每个玩家名一个yml文件, 槽位id对应物品
 */
public class YamlDataBase implements IDataBase {

    private final File folder;

    public YamlDataBase(File folder) {
        this.folder = folder;
    }

    @Override
    public synchronized void getAllData(AnimalTamer player, Callback<Map<String, ItemStack>> callback) {
        YamlConfiguration yaml = load(player);
        if (yaml == null) {
            callback.onFail();
            return;
        }
        Map<String, ItemStack> items = new LinkedHashMap<>();
        // Only top-level keys are read, and a key whose value is not an item maps to null.
        for (String identifier : yaml.getKeys(false)) {
            items.put(identifier, yaml.getItemStack(identifier));
        }
        callback.onResult(items);
    }

    @Override
    public synchronized void setData(AnimalTamer player, String identifier, ItemStack itemStack, Callback<Void> callback) {
        YamlConfiguration yaml = load(player);
        if (yaml == null) {
            callback.onFail();
            return;
        }
        // A null itemStack removes the key, since Bukkit's set treats null as removal.
        yaml.set(identifier, itemStack);
        try {
            yaml.save(getFile(player));
        } catch (IOException e) {
            callback.onFail();
            return;
        }
        callback.onResult(null);
    }

    /**
     * 没有文件的玩家没有物品, 读取失败返回null
     */
    private YamlConfiguration load(AnimalTamer player) {
        YamlConfiguration yaml = new YamlConfiguration();
        File file = getFile(player);
        try {
            if (file.exists()) yaml.load(file);
            return yaml;
        } catch (Exception e) {
            return null;
        }
    }

    private File getFile(AnimalTamer player) {
        // Files are keyed by getName(), so offline players can be looked up, and any two calls
        // with the same name share one file.
        return new File(folder, player.getName() + ".yml");
    }
}
