/*
 * Bukkit plugin entry point: onEnable wires the configuration, the per-player YAML item store, the
 * /core command, the two-way plugin message channel and the event listeners, then starts the
 * placeholder sync task and loads resource packs. Other classes reach the plugin and its shared
 * objects through the static instance and the getters, so these work only after onEnable has run.
 */
package eos.moe.dragoncore;

import eos.moe.dragoncore.command.CommandManager;
import eos.moe.dragoncore.config.Config;
import eos.moe.dragoncore.config.ResourcePack;
import eos.moe.dragoncore.database.IDataBase;
import eos.moe.dragoncore.database.Repository;
import eos.moe.dragoncore.database.YamlDataBase;
import eos.moe.dragoncore.listener.HeadTagListener;
import eos.moe.dragoncore.listener.ItemAnimationHandler;
import eos.moe.dragoncore.listener.ResourcePackListener;
import eos.moe.dragoncore.manager.MiscManager;
import eos.moe.dragoncore.mythicmobs.MythicMobsListener;
import eos.moe.dragoncore.network.PacketHandler;
import eos.moe.dragoncore.network.PacketSender;
import eos.moe.dragoncore.task.PlaceholderSyncTask;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class DragonCore extends JavaPlugin {

    /**
     * Set first in onEnable; Scheduler and PacketSender both read it, so nothing may schedule a
     * task or send a packet before that.
     */
    private static DragonCore instance;

    private IDataBase db;
    private Repository repository;
    private MiscManager miscManager;

    public static DragonCore getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // This must come first, because later steps and the listeners they register reach the
        // plugin through getInstance().
        instance = this;
        saveDefaultConfig();
        // This runs after saveDefaultConfig so that the copied file exists, and Config keeps the
        // values in static fields.
        Config.init(getConfig());
        db = new YamlDataBase(new File(getDataFolder(), "data"));
        repository = new Repository(db);
        miscManager = new MiscManager();
        getCommand("core").setExecutor(new CommandManager());
        Bukkit.getMessenger().registerOutgoingPluginChannel(this, PacketSender.CHANNEL);
        Bukkit.getMessenger().registerIncomingPluginChannel(this, PacketSender.CHANNEL, new PacketHandler());
        PluginManager pluginManager = Bukkit.getPluginManager();
        pluginManager.registerEvents(new HeadTagListener(), this);
        pluginManager.registerEvents(new ItemAnimationHandler(), this);
        pluginManager.registerEvents(new ResourcePackListener(), this);
        // MythicMobsListener handles a MythicMobs event type, so it is registered only when that
        // plugin is enabled.
        if (pluginManager.isPluginEnabled("MythicMobs")) {
            pluginManager.registerEvents(new MythicMobsListener(), this);
        }
        PlaceholderSyncTask.start();
        // ResourcePack.inst is used only after init, and the join listener registered above reads
        // it as well.
        ResourcePack.init();
        ResourcePack.inst.reload();
    }

    public IDataBase getDB() {
        return db;
    }

    public Repository getRepository() {
        return repository;
    }

    public MiscManager getMiscManager() {
        return miscManager;
    }
}
