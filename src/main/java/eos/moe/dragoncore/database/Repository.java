/*
 * Adapts IDataBase callbacks to CompletableFuture: each call creates a future, hands the database
 * a callback that completes it, and returns it. With YamlDataBase the callback runs inside the
 * call, so the returned future is already done.
 */
package eos.moe.dragoncore.database;

import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.bukkit.entity.AnimalTamer;
import org.bukkit.inventory.ItemStack;

public class Repository {

    private final IDataBase db;

    public Repository(IDataBase db) {
        this.db = db;
    }

    public CompletableFuture<Map<String, ItemStack>> getAllSlot(AnimalTamer player) {
        CompletableFuture<Map<String, ItemStack>> future = new CompletableFuture<>();
        db.getAllData(player, complete(future));
        return future;
    }

    public CompletableFuture<ItemStack> getSlot(AnimalTamer player, String identifier) {
        // Loads every slot and then picks one, so a missing identifier yields null rather than a
        // failure.
        return getAllSlot(player).thenApply(items -> items.get(identifier));
    }

    public CompletableFuture<Void> setSlot(AnimalTamer player, String identifier, ItemStack itemStack) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        db.setData(player, identifier, itemStack, complete(future));
        return future;
    }

    private static <T> IDataBase.Callback<T> complete(CompletableFuture<T> future) {
        return new IDataBase.Callback<T>() {
            @Override
            public void onResult(T t) {
                future.complete(t);
            }

            @Override
            public void onFail() {
                // A failed read or write surfaces from get() as an ExecutionException that wraps
                // this IllegalStateException.
                future.completeExceptionally(new IllegalStateException("数据读写失败"));
            }
        };
    }
}
