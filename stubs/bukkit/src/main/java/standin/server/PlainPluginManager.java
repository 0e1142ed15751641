// Stand-in: the plug-in manager: loads the jars of plugins/, enables them in dependency order, and passes events to listeners.
package standin.server;

import java.io.File;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class PlainPluginManager implements PluginManager {
    /** What JavaPlugin's constructor takes over while the server constructs a plug-in's main class. */
    public static final class Loading {
        public final Server server;
        public final PluginDescriptionFile description;
        public final File file;
        public final File dataFolder;

        Loading(Server server, PluginDescriptionFile description, File file, File dataFolder) {
            this.server = server;
            this.description = description;
            this.file = file;
            this.dataFolder = dataFolder;
        }
    }

    private static Loading loading;

    public static Loading loading() {
        if (loading == null) {
            throw new IllegalStateException("A plug-in's main class is constructed by the server only");
        }
        return loading;
    }

    private final StandInServer server;
    private final List<Plugin> plugins = new ArrayList<Plugin>();
    private final List<RegisteredHandler> handlers = new ArrayList<RegisteredHandler>();

    PlainPluginManager(StandInServer server) {
        this.server = server;
    }

    /** Reads plugin.yml of every jar, then constructs the main classes (softdepend and depend first) through one shared class loader. */
    void loadPlugins(File directory) {
        File[] jars = directory.listFiles(new FilenameFilter() {
            public boolean accept(File dir, String name) {
                return name.endsWith(".jar");
            }
        });
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        Map<String, PluginDescriptionFile> descriptions = new LinkedHashMap<String, PluginDescriptionFile>();
        Map<String, File> files = new LinkedHashMap<String, File>();
        List<URL> urls = new ArrayList<URL>();
        for (File jar : jars) {
            try {
                JarFile jarFile = new JarFile(jar);
                try {
                    JarEntry entry = jarFile.getJarEntry("plugin.yml");
                    if (entry == null) {
                        throw new IllegalArgumentException("Jar does not contain plugin.yml");
                    }
                    InputStream in = jarFile.getInputStream(entry);
                    PluginDescriptionFile description = new PluginDescriptionFile(in);
                    in.close();
                    if (descriptions.containsKey(description.getName())) {
                        throw new IllegalArgumentException("Ambiguous plugin name " + description.getName());
                    }
                    descriptions.put(description.getName(), description);
                    files.put(description.getName(), jar);
                    urls.add(jar.toURI().toURL());
                } finally {
                    jarFile.close();
                }
            } catch (Exception ex) {
                cannotLoad(jar, directory, ex);
            }
        }
        // All jars share one class loader here, so each plug-in sees every other jar's classes.
        // Bukkit gives each jar its own PluginClassLoader.
        URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), StandInServer.class.getClassLoader());
        List<String> remaining = new ArrayList<String>(descriptions.keySet());
        // Only depend and softdepend shape this order; the loadbefore entries of plugin.yml are
        // never read. Bukkit loads such a plug-in before the ones it names.
        while (!remaining.isEmpty()) {
            String next = remaining.get(0);
            for (String name : remaining) {
                List<String> before = new ArrayList<String>(descriptions.get(name).getDepend());
                before.addAll(descriptions.get(name).getSoftDepend());
                before.retainAll(remaining);
                if (before.isEmpty()) {
                    next = name;
                    break;
                }
            }
            remaining.remove(next);
            PluginDescriptionFile description = descriptions.get(next);
            List<String> missing = new ArrayList<String>(description.getDepend());
            missing.removeAll(descriptions.keySet());
            if (!missing.isEmpty()) {
                cannotLoad(files.get(next), directory, new IllegalStateException("Unknown dependency " + missing));
                continue;
            }
            try {
                loading = new Loading(server, description, files.get(next), new File(directory, description.getName()));
                Plugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class)
                        .newInstance();
                plugins.add(plugin);
                plugin.getLogger().info("Loading " + description.getFullName());
                plugin.onLoad();
            } catch (Throwable ex) {
                cannotLoad(files.get(next), directory, ex);
            } finally {
                loading = null;
            }
        }
    }

    private void cannotLoad(File jar, File directory, Throwable ex) {
        server.logger.log(Level.SEVERE, "Could not load '" + directory.getName() + File.separator + jar.getName()
                + "' in folder '" + directory.getName() + "'", ex);
    }

    void enablePlugins() {
        // Every plug-in is enabled in this one pass, whatever its load entry (STARTUP or
        // POSTWORLD) says. Bukkit enables the two groups at different points of startup.
        for (Plugin plugin : getPlugins()) {
            enablePlugin(plugin);
        }
    }

    /** Disables the plug-ins, the last enabled first. */
    void disablePlugins() {
        Plugin[] all = getPlugins();
        for (int i = all.length - 1; i >= 0; i--) {
            disablePlugin(all[i]);
        }
    }

    public Plugin getPlugin(String name) {
        for (Plugin plugin : plugins) {
            if (plugin.getDescription().getName().equals(name.replace(' ', '_'))) {
                return plugin;
            }
        }
        return null;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public boolean isPluginEnabled(String name) {
        return isPluginEnabled(getPlugin(name));
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return plugin != null && plugins.contains(plugin) && plugin.isEnabled();
    }

    /** Registers the plug-in's commands (names first, then aliases), then runs onEnable; an error there disables it again. */
    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        String name = plugin.getDescription().getName();
        List<PluginCommand> commands = new ArrayList<PluginCommand>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            Map<String, Object> values = entry.getValue();
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            if (values.get("usage") != null) {
                command.setUsage(values.get("usage").toString());
            }
            if (values.get("aliases") instanceof List) {
                List<String> aliases = new ArrayList<String>();
                for (Object alias : (List<?>) values.get("aliases")) {
                    aliases.add(alias.toString());
                }
                command.setAliases(aliases);
            } else if (values.get("aliases") != null) {
                command.setAliases(Collections.singletonList(values.get("aliases").toString()));
            }
            server.registerCommand(name, command, false, command.getName());
            commands.add(command);
        }
        for (PluginCommand command : commands) {
            for (String alias : command.getAliases()) {
                server.registerCommand(name, command, true, alias);
            }
        }
        plugin.getLogger().info("Enabling " + plugin.getDescription().getFullName());
        // No PluginEnableEvent is called after enabling, unlike Bukkit, which fires one for each
        // plug-in it enables.
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable ex) {
            server.logger.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
            disablePlugin(plugin);
        }
    }

    /** Runs onDisable, then drops the plug-in's tasks, services and listeners. */
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled()) {
            return;
        }
        plugin.getLogger().info("Disabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(false);
        } catch (Throwable ex) {
            server.logger.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName()
                    + " (Is it up to date?)", ex);
        }
        // No PluginDisableEvent is called here, unlike Bukkit, which fires one when it disables a
        // plug-in.
        server.scheduler.cancelTasks(plugin);
        server.servicesManager.unregisterAll(plugin);
        for (Iterator<RegisteredHandler> it = handlers.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }

    /** Takes every @EventHandler method of the listener that has one event parameter. */
    public void registerEvents(Listener listener, Plugin plugin) {
        if (!plugin.isEnabled()) {
            // Throws IllegalStateException here, where Bukkit throws IllegalPluginAccessException
            // for a plug-in that is not enabled.
            throw new IllegalStateException("Plugin attempted to register " + listener + " while not enabled");
        }
        Set<Method> methods = new LinkedHashSet<Method>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.isBridge() || method.isSynthetic()) {
                continue;
            }
            if (method.getParameterTypes().length != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                server.logger.severe(plugin.getDescription().getFullName() + " attempted to register an invalid "
                        + "EventHandler method signature \"" + method.toGenericString() + "\" in " + listener.getClass());
                continue;
            }
            method.setAccessible(true);
            // A handler here gets every event that is an instance of its parameter type, found by
            // isInstance at call time. Bukkit binds the handler to the handler list of the nearest
            // class declaring getHandlerList, and refuses a parameter type such as PlayerEvent
            // that has none.
            handlers.add(new RegisteredHandler(plugin, listener, method, annotation.priority(),
                    annotation.ignoreCancelled()));
        }
    }

    /** Runs, by priority, every handler whose parameter type accepts the event; a handler's exception is logged. */
    public void callEvent(Event event) {
        List<RegisteredHandler> matching = new ArrayList<RegisteredHandler>();
        for (RegisteredHandler handler : handlers) {
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                matching.add(handler);
            }
        }
        Collections.sort(matching, new Comparator<RegisteredHandler>() {
            public int compare(RegisteredHandler a, RegisteredHandler b) {
                return a.priority.getSlot() - b.priority.getSlot();
            }
        });
        for (RegisteredHandler handler : matching) {
            if (!handler.plugin.isEnabled() || handler.ignoreCancelled && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (Throwable ex) {
                Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
                server.logger.log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + handler.plugin.getDescription().getFullName(), cause);
            }
        }
    }

    private static final class RegisteredHandler {
        final Plugin plugin;
        final Listener listener;
        final Method method;
        final EventPriority priority;
        final boolean ignoreCancelled;

        RegisteredHandler(Plugin plugin, Listener listener, Method method, EventPriority priority,
                boolean ignoreCancelled) {
            this.plugin = plugin;
            this.listener = listener;
            this.method = method;
            this.priority = priority;
            this.ignoreCancelled = ignoreCancelled;
        }
    }
}
