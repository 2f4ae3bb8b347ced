/*
 * Callback-style store of a player's slot items keyed by slot identifier; each call reports
 * through onResult or onFail, which Repository turns into a completed or failed future.
 */
package eos.moe.dragoncore.database;

import java.util.Map;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.inventory.ItemStack;

public interface IDataBase {

    void getAllData(AnimalTamer player, Callback<Map<String, ItemStack>> callback);

    void setData(AnimalTamer player, String identifier, ItemStack itemStack, Callback<Void> callback);

    interface Callback<T> {

        void onResult(T t);

        void onFail();
    }
}
