// Stand-in: a plain in-memory Minecraft server behind the Bukkit API, with a typed console (see README.md).
package standin.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import org.bukkit.BanEntry;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class StandInServer implements Server {
    static final String INTERNAL_ERROR = "\u00a7cAn internal error occurred while attempting to perform this command";
    private static final Object END_OF_INPUT = new Object();
    private static StandInServer current;

    final File folder;
    final Logger logger = Logger.getLogger("");
    final PlainConsole console = new PlainConsole(this);
    final PlainPluginManager pluginManager = new PlainPluginManager(this);
    final PlainScheduler scheduler = new PlainScheduler(this);
    final PlainServicesManager servicesManager = new PlainServicesManager();
    final PlainWorld world = new PlainWorld(this, "world");
    final List<PlainPlayer> online = new ArrayList<PlainPlayer>();
    final Map<UUID, PlainPlayer> known = new LinkedHashMap<UUID, PlainPlayer>();
    private final Set<String> ops = new HashSet<String>();
    private final Map<String, Set<String>> granted = new HashMap<String, Set<String>>();
    private final PlainBanList nameBans = new PlainBanList(false);
    private final PlainBanList ipBans = new PlainBanList(true);
    private final Map<String, Command> knownCommands = new HashMap<String, Command>();
    private final HostActions host = new HostActions(this);
    private final boolean onlineMode;
    private final String serverName;
    private List<String> captured;
    private int depth;
    private boolean shutdownRequested;
    boolean stopped;

    private StandInServer(File folder) {
        this.folder = folder;
        Properties properties = new Properties();
        File file = new File(folder, "server.properties");
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                properties.load(in);
                in.close();
            } catch (IOException ex) {
                throw new IllegalStateException("Cannot read " + file, ex);
            }
        }
        // With no server.properties, or no online-mode entry in it, online mode is off here; a
        // vanilla server's default for online-mode is true.
        onlineMode = Boolean.parseBoolean(properties.getProperty("online-mode", "false").trim());
        serverName = properties.getProperty("server-name", "Stand-in Server");
    }

    /** Starts a server in this JVM on the given folder: loads and enables every jar in folder/plugins. No real-time ticks. */
    public static StandInServer start(File folder) {
        StandInServer server = new StandInServer(folder.getAbsoluteFile());
        server.boot();
        return server;
    }

    /** Runs in the current directory: 20 ticks a second, console lines read from standard input between ticks. */
    public static void main(String[] args) throws InterruptedException {
        final StandInServer server = new StandInServer(new File("").getAbsoluteFile());
        final BlockingQueue<Object> lines = new LinkedBlockingQueue<Object>();
        Thread reader = new Thread(new Runnable() {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } catch (IOException ignored) {
                    // treated as the end of input
                }
                lines.add(END_OF_INPUT);
            }
        }, "Console reader");
        reader.setDaemon(true);
        server.boot();
        reader.start();
        long waitUntil = 0;
        long next = System.nanoTime();
        while (!server.stopped) {
            server.tick();
            while (!server.stopped && server.scheduler.currentTick >= waitUntil && !lines.isEmpty()) {
                Object line = lines.poll();
                if (line == END_OF_INPUT) {
                    server.shutdown();
                } else if (((String) line).trim().matches(":wait(\\s+\\d+)?")) {
                    waitUntil = server.scheduler.currentTick + HostActions.ticks(((String) line).trim());
                } else {
                    server.type((String) line);
                }
            }
            next += 50000000L;
            long sleep = (next - System.nanoTime()) / 1000000L;
            if (sleep > 0) {
                Thread.sleep(sleep);
            }
        }
        System.out.flush();
        System.exit(0);
    }

    private void boot() {
        current = this;
        Bukkit.setServer(this);
        for (Handler handler : logger.getHandlers()) {
            logger.removeHandler(handler);
        }
        logger.addHandler(new LogPrinter());
        logger.setLevel(Level.INFO);
        pluginManager.loadPlugins(new File(folder, "plugins"));
        pluginManager.enablePlugins();
    }

    /** Runs one console line now, as if typed, and returns every line printed meanwhile. */
    public synchronized List<String> type(String line) {
        List<String> out = new ArrayList<String>();
        captured = out;
        depth++;
        try {
            runLine(line.trim());
        } catch (RuntimeException ex) {
            logger.log(Level.SEVERE, "Error running console line: " + line, ex);
        } finally {
            depth--;
            if (shutdownRequested && depth == 0) {
                stop();
            }
            captured = null;
        }
        return out;
    }

    private void runLine(String line) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith(":")) {
            host.run(line);
            return;
        }
        int mark = line.indexOf("> ");
        if (mark > 0 && line.substring(0, mark).indexOf(' ') < 0) {
            PlainPlayer player = onlinePlayer(line.substring(0, mark));
            if (player != null) {
                player.chat(line.substring(mark + 2));
            }
            return;
        }
        try {
            dispatchCommand(console, line.startsWith("/") ? line.substring(1) : line);
        } catch (CommandException ex) {
            console.sendMessage(INTERNAL_ERROR);
            logger.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }

    /** One tick: the scheduler's due tasks, then the world (its time and burning entities). */
    void tick() {
        scheduler.tick();
        world.tick();
    }

    void runTicks(long ticks) {
        for (long i = 0; i < ticks && !stopped; i++) {
            tick();
        }
    }

    /** Prints a line per part of text (split at \n), each with the prefix. */
    synchronized void print(String prefix, String text) {
        for (String part : String.valueOf(text).split("\n", -1)) {
            String line = prefix + part;
            System.out.println(line);
            if (captured != null) {
                captured.add(line);
            }
        }
    }

    PlainPlayer onlinePlayer(String name) {
        Player player = getPlayerExact(name);
        if (player == null) {
            logger.warning("No player named " + name + " is online");
        }
        return (PlainPlayer) player;
    }

    // ---- players, joining and leaving

    static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    void join(String name, String ip, UUID id) {
        if (getPlayerExact(name) != null) {
            logger.warning(name + " is already online");
            return;
        }
        // Only the two ban lists are checked before joining. No AsyncPlayerPreLoginEvent or
        // PlayerLoginEvent is called, unlike Bukkit, which fires both before PlayerJoinEvent, and
        // there is no whitelist or player limit.
        BanEntry ban = nameBans.getBanEntry(name);
        String refusal = null;
        if (ban != null) {
            refusal = "You are banned from this server!\nReason: " + ban.getReason();
        } else if ((ban = ipBans.getBanEntry(ip)) != null) {
            refusal = "Your IP address is banned from this server!\nReason: " + ban.getReason();
        }
        if (refusal != null) {
            if (ban.getExpiration() != null) {
                refusal += "\nYour ban will be removed on " + ban.getExpiration();
            }
            logger.info(name + " lost connection: " + refusal);
            return;
        }
        PlainPlayer player = known.get(id);
        if (player == null) {
            player = new PlainPlayer(this, id, name, world.getSpawnLocation());
            known.put(id, player);
        }
        player.connect(name, ip);
        online.add(player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, "\u00a7e" + name + " joined the game");
        pluginManager.callEvent(event);
        sendToAll(event.getJoinMessage());
    }

    void quit(PlainPlayer player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(player);
        player.disconnect();
        sendToAll(event.getQuitMessage());
    }

    void kick(PlainPlayer player, String message) {
        PlayerKickEvent event = new PlayerKickEvent(player, message, "\u00a7e" + player.getName() + " left the game");
        pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        logger.info(player.getName() + " lost connection: " + event.getReason());
        online.remove(player);
        player.disconnect();
        PlayerQuitEvent quit = new PlayerQuitEvent(player, event.getLeaveMessage());
        pluginManager.callEvent(quit);
        sendToAll(quit.getQuitMessage());
    }

    private void sendToAll(String message) {
        if (message != null && message.length() > 0) {
            for (Player player : new ArrayList<Player>(online)) {
                player.sendMessage(message);
            }
            console.sendMessage(message);
        }
    }

    boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    void setOp(String name, boolean value) {
        if (value) {
            ops.add(name.toLowerCase());
        } else {
            ops.remove(name.toLowerCase());
        }
    }

    void grant(String name, String permission) {
        Set<String> permissions = granted.get(name.toLowerCase());
        if (permissions == null) {
            permissions = new HashSet<String>();
            granted.put(name.toLowerCase(), permissions);
        }
        permissions.add(permission.toLowerCase());
    }

    /** Ops have every permission, others those granted to them; names compare ignoring case. */
    boolean hasPermission(String name, String permission) {
        Set<String> permissions = granted.get(name.toLowerCase());
        // Permission defaults are not read. A non-op lacks even permissions that plugin.yml
        // declares default true, which Bukkit grants to everyone, and an op holds even those
        // declared default false, which Bukkit withholds from ops.
        return isOp(name) || permissions != null && permissions.contains(permission.toLowerCase());
    }

    // ---- commands

    void registerCommand(String fallbackPrefix, PluginCommand command, boolean asAlias, String label) {
        label = label.toLowerCase();
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + label, command);
        if (!knownCommands.containsKey(label)) {
            knownCommands.put(label, command);
        } else if (!asAlias) {
            logger.warning("The command /" + label + " of " + fallbackPrefix + " is taken; use /"
                    + fallbackPrefix.toLowerCase() + ":" + label);
        }
    }

    public PluginCommand getPluginCommand(String name) {
        Command command = knownCommands.get(name.toLowerCase());
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    /** Runs the command by name or alias in any case; unknown ones get Bukkit's reply. Throws CommandException. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        Command target = args.length == 0 ? null : knownCommands.get(args[0].toLowerCase());
        if (target == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        try {
            target.execute(sender, args[0].toLowerCase(), Arrays.copyOfRange(args, 1, args.length));
        } catch (CommandException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new CommandException("Unhandled exception executing '" + commandLine + "' in " + target, ex);
        }
        return true;
    }

    // ---- Server

    public String getServerName() {
        return serverName;
    }

    public boolean getOnlineMode() {
        return onlineMode;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(new ArrayList<Player>(online));
    }

    /** The online player of that name, else the one whose name starts with it (the closest in length). */
    public Player getPlayer(String name) {
        Player found = getPlayerExact(name);
        if (found != null) {
            return found;
        }
        String lower = name.toLowerCase();
        int delta = Integer.MAX_VALUE;
        for (Player player : online) {
            if (player.getName().toLowerCase().startsWith(lower)
                    && player.getName().length() - lower.length() < delta) {
                found = player;
                delta = player.getName().length() - lower.length();
            }
        }
        return found;
    }

    public Player getPlayerExact(String name) {
        for (Player player : online) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        PlainPlayer player = known.get(id);
        return player != null && player.isOnline() ? player : null;
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayerExact(name);
        if (online != null) {
            return online;
        }
        for (PlainPlayer player : known.values()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return new PlainOfflinePlayer(this, offlineUuid(name), name);
    }

    public OfflinePlayer getOfflinePlayer(UUID id) {
        PlainPlayer player = known.get(id);
        return player != null ? player : new PlainOfflinePlayer(this, id, null);
    }

    public World getWorld(String name) {
        // The name must match exactly, case included; Bukkit looks worlds up ignoring case.
        return world.getName().equals(name) ? world : null;
    }

    public BanList getBanList(BanList.Type type) {
        return type == BanList.Type.IP ? ipBans : nameBans;
    }

    /** Sends the message to every online player and the console; returns how many players got it. */
    public int broadcastMessage(String message) {
        // Every online player gets the message whatever their permissions. Bukkit sends it only to
        // senders that hold bukkit.broadcast.user.
        for (Player player : new ArrayList<Player>(online)) {
            player.sendMessage(message);
        }
        console.sendMessage(message);
        return online.size();
    }

    public Logger getLogger() {
        return logger;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Inventory createInventory(InventoryHolder owner, InventoryType type) {
        // The owner is not passed on to the inventory, unlike Bukkit, where the created
        // inventory's getHolder returns it.
        return new PlainInventory(type);
    }

    /** Disables the plug-ins; asked for while a console line runs, it happens once that line is done. */
    public synchronized void shutdown() {
        if (depth > 0) {
            shutdownRequested = true;
        } else {
            stop();
        }
    }

    private void stop() {
        if (stopped) {
            return;
        }
        stopped = true;
        logger.info("Stopping server");
        // Online players stay connected and get no quit event, unlike Bukkit, which disconnects
        // every player when the server shuts down.
        pluginManager.disablePlugins();
    }

    /** Prints each log record: [LEVEL] [logger name] message, then the stack trace of its exception. */
    private static final class LogPrinter extends Handler {
        private final SimpleFormatter formatter = new SimpleFormatter();

        @Override
        public void publish(LogRecord record) {
            if (current == null || !isLoggable(record)) {
                return;
            }
            String name = record.getLoggerName();
            String prefix = "[" + record.getLevel().getName() + "] "
                    + (name == null || name.isEmpty() ? "" : "[" + name + "] ");
            String text = formatter.formatMessage(record);
            if (record.getThrown() != null) {
                StringWriter trace = new StringWriter();
                record.getThrown().printStackTrace(new PrintWriter(trace));
                text = text + "\n" + trace.toString().replace("\r", "").trim();
            }
            current.print(prefix, text);
        }

        @Override
        public void flush() {
            System.out.flush();
        }

        @Override
        public void close() {
        }
    }
}
