// Stand-in of the game server: loads the plug-in from its plugin.yml and does the host's work
// (plug-ins, events, scheduler, channels, console) in its plainest form.
package standin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.World;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements PluginManager, BukkitScheduler, Messenger, ConsoleCommandSender {
    public static final StandInServer server = new StandInServer();

    public final Map<String, World> worlds = new ConcurrentHashMap<>();
    public final Map<UUID, Player> players = new ConcurrentHashMap<>();
    public final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    public final Set<String> enabled = ConcurrentHashMap.newKeySet();
    public final List<String> messages = new CopyOnWriteArrayList<>();
    final Set<String> outgoing = ConcurrentHashMap.newKeySet();
    private final Map<String, PluginMessageListener> incoming = new ConcurrentHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(4, r -> {
        Thread thread = new Thread(r);
        thread.setDaemon(true);
        return thread;
    });

    @SuppressWarnings("unchecked")
    public JavaPlugin load(File serverFolder) throws Exception {
        Map<String, Object> yml = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        String name = (String) yml.get("name");
        Map<String, PluginCommand> pluginCommands = new HashMap<>();
        for (String command : ((Map<String, Object>) yml.get("commands")).keySet()) {
            pluginCommands.put(command.toLowerCase(), new PluginCommand());
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(serverFolder, "plugins/" + name), pluginCommands);
        commands.putAll(pluginCommands);
        plugin.onEnable();
        enabled.add(name);
        return plugin;
    }

    public World createWorld(String name) {
        World world = new StandInWorld();
        worlds.put(name, world);
        return world;
    }

    public <T extends Entity> T spawn(T entity) {
        entity.getWorld().getEntities().add(entity);
        return entity;
    }

    public <T extends Player> T join(T player) {
        players.put(player.getUniqueId(), spawn(player));
        callEvent(new PlayerJoinEvent(player, null));
        return player;
    }

    /**
     * The quit event fires after the player has left the map and world, so isOnline is false in
     * its handlers, unlike Bukkit, where it is still true.
     */
    public void quit(Player player) {
        players.remove(player.getUniqueId());
        player.getWorld().getEntities().remove(player);
        callEvent(new PlayerQuitEvent(player, null));
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabled.contains(name);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    @Override
    public void callEvent(Event event) {
        // Handlers run in registration order with no priorities or ignoreCancelled, and isInstance
        // lets a supertype handler get subtypes; Bukkit dispatches through each event class's own
        // HandlerList.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getDeclaredMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.setAccessible(true);
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Future<?> future = executor.submit(logged(task));
        return () -> future.cancel(false);
    }

    /**
     * A period of zero or less makes scheduleAtFixedRate throw, while Bukkit runs a period of 0
     * every tick and a negative one once.
     */
    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        // A tick is 50 ms.
        Future<?> future = executor.scheduleAtFixedRate(logged(task), delay * 50, period * 50, TimeUnit.MILLISECONDS);
        return () -> future.cancel(false);
    }

    private static Runnable logged(Runnable task) {
        return () -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        };
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(channel);
    }

    @Override
    public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        // A second listener for a channel replaces the first; Bukkit keeps all registrations and
        // delivers to each.
        incoming.put(channel, listener);
    }

    @Override
    public void dispatchIncomingMessage(Player source, String channel, byte[] message) {
        PluginMessageListener listener = incoming.get(channel);
        if (listener != null) listener.onPluginMessageReceived(channel, source, message);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println(message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }
}
