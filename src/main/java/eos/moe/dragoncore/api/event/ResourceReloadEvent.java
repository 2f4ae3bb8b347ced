/*
 * Bukkit event that passes listeners a map of FolderLoader.FileData keyed by string.
 */
package eos.moe.dragoncore.api.event;

import eos.moe.dragoncore.util.FolderLoader;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class ResourceReloadEvent extends Event {

    private static final HandlerList HANDLERS = new HandlerList();

    /**
     * The map is stored without copying, so listeners share the caller's map instance.
     */
    private final Map<String, FolderLoader.FileData> fileDataMap;

    public ResourceReloadEvent(Map<String, FolderLoader.FileData> fileDataMap) {
        this.fileDataMap = fileDataMap;
    }

    public static HandlerList getHANDLERS() {
        return HANDLERS;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }


    public Map<String, FolderLoader.FileData> getFileDataMap() {
        return fileDataMap;
    }

    /**
     * 触发事件, 返回事件是否未被取消(可取消时)
     * */
    public boolean callEvent() {
        Bukkit.getPluginManager().callEvent(this);
        // This class does not implement Cancellable, so the check passes only for a subclass that
        // does. Otherwise the result is always true.
        if (this instanceof Cancellable) {
            return !((Cancellable) this).isCancelled();
        }
        return true;
    }
}
