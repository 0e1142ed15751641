// Stand-in: a player; what it receives prints as "[Name] text". The server keeps it after it quits, for the next join.
package standin.server;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandException;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

final class PlainPlayer extends PlainLivingEntity implements Player {
    private final PlainPlayerInventory inventory = new PlainPlayerInventory();
    private final Set<UUID> hidden = new HashSet<UUID>();
    private String name;
    private String displayName;
    private InetSocketAddress address;
    private boolean online;
    private long firstPlayed;
    private GameMode gameMode = GameMode.SURVIVAL;
    int foodLevel = 20;
    private float saturation = 5;
    private float exhaustion;
    private boolean allowFlight;
    private boolean flying;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private long timeOffset;
    private boolean timeRelative = true;
    private WeatherType weather;
    private InventoryView openView;

    PlainPlayer(StandInServer server, UUID uuid, String name, Location location) {
        super(server, uuid, EntityType.PLAYER, location, 1.62);
        this.name = name;
    }

    void connect(String name, String ip) {
        this.name = name;
        if (displayName == null) {
            displayName = name;
        }
        try {
            // The port is always 25565 here, while Bukkit reports the port the client actually
            // connected from.
            address = new InetSocketAddress(InetAddress.getByName(ip), 25565);
        } catch (UnknownHostException ex) {
            throw new IllegalArgumentException("Not an IP address: " + ip, ex);
        }
        online = true;
        if (firstPlayed == 0) {
            firstPlayed = System.currentTimeMillis();
        }
    }

    void disconnect() {
        online = false;
        openView = null;
    }

    @Override
    void die() {
        super.die();
        server.logger.info(name + " died");
    }

    /** Back from death with full health and food, at the location the respawn event gives. */
    void respawn(Location location) {
        dead = false;
        health = getMaxHealth();
        foodLevel = 20;
        saturation = 5;
        exhaustion = 0;
        fireTicks = 0;
        teleport(location);
    }

    // ---- CommandSender

    public void sendMessage(String message) {
        if (online) {
            server.print("[" + name + "] ", message);
        }
    }

    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return server.hasPermission(name, permission);
    }

    public boolean isOp() {
        return server.isOp(name);
    }

    // ---- OfflinePlayer

    public boolean isOnline() {
        return online;
    }

    public long getFirstPlayed() {
        return firstPlayed;
    }

    // ---- Player

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name == null ? this.name : name;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public void kickPlayer(String message) {
        if (online) {
            server.kick(this, message);
        }
    }

    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    /** Chats, or with a leading "/" runs a command (PlayerCommandPreprocessEvent first), as a typed line does. */
    public void chat(String message) {
        if (message.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
            server.pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            try {
                server.dispatchCommand(event.getPlayer(), event.getMessage().substring(1));
            } catch (CommandException ex) {
                sendMessage(StandInServer.INTERNAL_ERROR);
                server.logger.log(Level.SEVERE, ex.getMessage(), ex);
            }
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(false, this, message,
                new LinkedHashSet<Player>(server.online));
        server.pluginManager.callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        String line = String.format(event.getFormat(), event.getPlayer().getDisplayName(), event.getMessage());
        server.console.sendMessage(line);
        for (Player recipient : event.getRecipients()) {
            recipient.sendMessage(line);
        }
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int value) {
        foodLevel = value;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float value) {
        saturation = value;
    }

    public float getExhaustion() {
        return exhaustion;
    }

    public void setExhaustion(float value) {
        exhaustion = value;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public void setAllowFlight(boolean flight) {
        if (!flight) {
            flying = false;
        }
        allowFlight = flight;
    }

    public boolean isFlying() {
        return flying;
    }

    private static void checkSpeed(float value) {
        if (value < -1) {
            throw new IllegalArgumentException(value + " is too low");
        }
        if (value > 1) {
            throw new IllegalArgumentException(value + " is too high");
        }
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public void setWalkSpeed(float value) {
        checkSpeed(value);
        walkSpeed = value;
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float value) {
        checkSpeed(value);
        flySpeed = value;
    }

    public void setPlayerTime(long time, boolean relative) {
        timeOffset = time;
        timeRelative = relative;
    }

    /** The time this player sees, as Bukkit computes it: relative, the world's time plus the offset; fixed, the offset on the world's day. */
    public long getPlayerTime() {
        long time = server.world.getFullTime();
        return timeRelative ? time + timeOffset : time - time % 24000 + timeOffset;
    }

    public long getPlayerTimeOffset() {
        return timeOffset;
    }

    public boolean isPlayerTimeRelative() {
        return timeRelative;
    }

    public void resetPlayerTime() {
        setPlayerTime(0, true);
    }

    public void setPlayerWeather(WeatherType type) {
        weather = type;
    }

    /** Null unless set. */
    public WeatherType getPlayerWeather() {
        return weather;
    }

    public void resetPlayerWeather() {
        weather = null;
    }

    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getUniqueId());
        }
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    // ---- HumanEntity

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand() {
        return inventory.getItemInHand();
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItemInHand(item);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** Creative allows flight; survival and adventure take flight away, as the game's abilities do. */
    public void setGameMode(GameMode mode) {
        // No PlayerGameModeChangeEvent is called and a null mode is accepted, whereas Bukkit calls
        // that cancellable event first and rejects null.
        gameMode = mode;
        if (mode == GameMode.CREATIVE || mode == GameMode.SPECTATOR) {
            allowFlight = true;
            flying = mode == GameMode.SPECTATOR || flying;
        } else {
            allowFlight = false;
            flying = false;
        }
    }

    /** Null when only the player's own inventory is open. */
    public InventoryView getOpenInventory() {
        // Bukkit never gives null here but the view of the player's own crafting inventory.
        return openView;
    }

    public InventoryView openInventory(Inventory inventory) {
        // No InventoryOpenEvent is called and the previous view is replaced without being closed,
        // unlike Bukkit, which closes it and lets the open event cancel the new one.
        openView = new PlainInventoryView(inventory, this);
        return openView;
    }

    public InventoryView openWorkbench(Location location, boolean force) {
        // The location and force are ignored and a workbench always opens, while Bukkit, unless
        // forced, returns null when there is no workbench block at the location.
        return openInventory(new PlainInventory(InventoryType.WORKBENCH));
    }

    @Override
    public String toString() {
        return "PlainPlayer{name=" + name + "}";
    }
}
