package me.quavanix.playercommands.API;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.quavanix.playercommands.Handlers.VaultHandler;
import me.quavanix.playercommands.Main;
import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;
import me.quavanix.playercommands.Objects.PCommandsPlayer;
import me.quavanix.playercommands.Util.NameFetcher;
import me.quavanix.playercommands.Util.UUIDFetcher;

import org.apache.commons.lang.WordUtils;
import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Instance-based helper for the plugin. Every file path is built from the Main passed in here,
 * under its data folder.
 */
public class API implements IAPI {

    private final Main main;

    public API(Main main) {
        this.main = main;
    }

    /**
     * Migrates the players folder structure
     * from the old username.yml system to the
     * new UUID.yml system
     */
    @Override
    public void migrate() {
        // Migration only runs in online mode. There, each old player file is renamed after the
        // UUID looked up from the "name" stored inside it.
        if (main.isOnlineMode()) {
            File f = new File(main.getDataFolder() + File.separator + "players" + File.separator);
            File[] allFiles = f.listFiles();
            // listFiles() returns null when the players folder is missing or is not a directory,
            // so there is nothing to migrate.
            if((allFiles == null) || (!f.exists())){
                return;
            }
            for (File file : allFiles) {
                FileConfiguration con = YamlConfiguration.loadConfiguration(file);
                UUID uuid = migratePlayerUUID(con.getString("name"));
                // A failed lookup leaves the file under its old name.
                if (uuid == null) {
                    continue;
                }
                File playerFile = new File(main.getDataFolder() + File.separator + "players" + File.separator + uuid + ".yml");
                // A failed rename is only printed. The loop goes on with the remaining files, and
                // the old file keeps its name.
                boolean success = file.renameTo(playerFile);
                if (!success) {
                    System.out.println("Renaming file failed! Please report this to Foxridge!");
                }
            }
        }
    }

    /**
     * A method to format date objects
     *
     * @param date The date you want to have formatted
     * @return A fully formatted String with all the values from the date object
     */
    @Override
    public String formatDate(Date date) {
        // A new formatter is built on every call because SimpleDateFormat is not thread-safe. The
        // pattern gives a zero-padded, 24-hour timestamp in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * This method exists to migrate a players name to his UUID
     *
     * @param name The name of the player
     * @return The UUID of the player
     */
    @Override
    public UUID migratePlayerUUID(String name) {
        // Stays null when the lookup throws, so callers get null rather than an exception.
        UUID result = null;
        try {
            result = UUIDFetcher.getUUIDOf(name);
        } catch (Exception e) {
            main.getLogger().warning("Exception while getting " + name + "'s UUID.");
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Checks whether a material with the given name exists
     *
     * @param name The name of the material
     * @return boolean
     */
    @Override
    public boolean materialExists(String name) {
        // Material.valueOf matches the enum constant name exactly and is case-sensitive. A null or
        // unknown name throws, and that becomes false.
        try {
            Material.valueOf(name);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Returns a Player object using the Player name
     *
     * @param name The name of the player
     * @return The Player object
     */
    @Override
    public Player getPlayer(String name) {
        // Matches online players only, ignoring case, and returns the first hit. Returns null when
        // nobody matches.
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getName().equalsIgnoreCase(name)) {
                return player;
            }
        }
        return null;
    }

    /**
     * This method exists to get a player's
     * last known name or current name based on his UUID
     *
     * @param uuid The UUID of a player
     * @return The name of a player
     */
    @Override
    public String getPlayerName(UUID uuid) {
        // In online mode the remote lookup is tried first. If it throws, the code falls through to
        // the local player files.
        if (main.isOnlineMode()) {
            try {
                return NameFetcher.getNameOf(uuid);
            } catch (Exception e) {
                main.getLogger().warning("Exception while getting " + uuid + "'s name.");
                e.printStackTrace();
            }
        }
        File f = new File(main.getDataFolder() + File.separator + "players" + File.separator);
        File[] allFiles = f.listFiles();
        if (allFiles != null && f.exists()) {
            for (File pFile : allFiles) {
                // The file name without ".yml" must equal the UUID's standard hyphenated string
                // form.
                if (pFile.getName().replace(".yml", "").equals(uuid.toString())) {
                    FileConfiguration con = YamlConfiguration.loadConfiguration(pFile);
                    if (con.getString("name") != null) {
                        return con.getString("name");
                    }
                }
            }
            // Callers get the text "Unknown name" instead of null, both when no file has a name
            // and when the folder is missing.
            return "Unknown name";
        } else {
            return "Unknown name";
        }
    }

    /**
     * Get a PCommandsPlayer object by it's unique identifier
     *
     * @param uuid The UUID of the player
     * @return The PCommandsPlayer object
     */
    @Override
    public PCommandsPlayer getPCommandsPlayer(UUID uuid) {
        // Linear scan of the loaded players, compared by UUID string ignoring case. Returns null
        // when the player is not loaded.
        for (PCommandsPlayer pCommandsPlayer : Main.players) {
            if (pCommandsPlayer.getUUID().toString().equalsIgnoreCase(uuid.toString())) {
                return pCommandsPlayer;
            }
        }
        return null;
    }

    /**
     * Get an OfflinePCommandsPlayer object
     *
     * @param uuid The UUID of the player
     * @return An OfflinePCommandsPlayer object
     */
    @Override
    public OfflinePCommandsPlayer getOfflinePCommandsPlayer(UUID uuid) {
        // A new object is built on every call; nothing is cached here.
        return new OfflinePCommandsPlayer(main, uuid);
    }

    /**
     * Get an OfflinePCommandsPlayer object
     *
     * @param name The name of the player
     * @return An OfflinePCommandsPlayer object
     */
    @Override
    public OfflinePCommandsPlayer getOfflinePCommandsPlayer(String name) {
        return new OfflinePCommandsPlayer(main, name);
    }

    /**
     * This method is used to get the item
     * ID of given ItemStack
     *
     * @param itemStack The itemStack to get the Id from
     * @return A string with the ID (+data if available)
     */
    @Override
    public String getItemID(ItemStack itemStack) {
        String item;
        // Durability 0 gives the bare numeric id. Otherwise the result is "id:durability". For
        // example, id 35 with durability 14 gives "35:14".
        if (itemStack.getDurability() != 0) {
            item = itemStack.getType().getId() + ":" + itemStack.getDurability();
        } else {
            item = String.valueOf(itemStack.getType().getId());
        }
        return item;
    }

    /**
     * Get the 'Message of the day' from the config.yml file
     * The message also replaces some lines and adds color codes
     * according to the given text.
     *
     * @param p Needed for getting the player to send the message to
     */
    @Override
    public void sendMotd(Player p) {
        // Color codes are translated before the placeholders are filled in. As a result, '&' in
        // the server or player name is never turned into color. %n becomes a line break.
        if (main.getConfig().getString("MOTD") != null) {
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("MOTD"))
                    .replace("%s", Bukkit.getServerName())
                    .replace("%p", p.getName())
                    .replace("%n", "\n"));
        }
    }

    /**
     * Exact UUID string comparison over online players only. Returns null when the player is
     * offline.
     */
    @Override
    public Player getPlayerByUUID(UUID uuid) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getUniqueId().toString().equals(uuid.toString())) {
                return player;
            }
        }
        return null;
    }

    /**
     * Transforms a boolean to a faster readable string
     *
     * @param b The boolean you want to transform
     * @return Returns a string
     */
    @Override
    public String booleanToString(Boolean b) {
        // Only the strings "true" and "false" are rewritten, to green "True" and dark red "False".
        // A null Boolean stays "null".
        String s = String.valueOf(b);
        s = s.replace("true", "§aTrue");
        return s.replace("false", "§4False");
    }

    /**
     * This method will transform a Location to a String
     * Example: world, 10, 150, 170
     *
     * @param loc The location you want to transform
     * @return Returns a string with the location
     */
    @Override
    public String locationToString(Location loc) {
        // The "#" pattern rounds to whole numbers with half-even rounding, so 10.5 gives "10" and
        // 11.5 gives "12". There is no grouping separator.
        DecimalFormat df = new DecimalFormat("#");
        String w = loc.getWorld().getName();
        Double x = loc.getX();
        Double y = loc.getY();
        Double z = loc.getZ();
        return w + ", " + df.format(x) + ", " + df.format(y) + ", " + df.format(z);
    }

    /**
     * Makes sure that each word of the given String starts with a capital and the rest of it is lowercase
     *
     * @param s The string
     * @return A fixed string in which every word begins with a capital
     */
    @Override
    public String firstLetterCapital(String s) {
        // Only whitespace separates words, and the rest of each word is lowercased. For example,
        // "DIAMOND_SWORD" becomes "Diamond_sword".
        return WordUtils.capitalizeFully(s);
    }

    /**
     * Gets the server spawn location
     * from spawn.yml and transforms it to
     * a Location object
     *
     * @return Returns a Location object
     */
    @Override
    public Location getSpawn() {
        // spawn.yml is read from disk on every call. Returns null when the file does not exist.
        File spawn = new File(main.getDataFolder() + File.separator + "spawn.yml");
        if (spawn.exists()) {
            FileConfiguration scon = YamlConfiguration.loadConfiguration(spawn);
            // If no loaded world has the stored name, the Location is built with a null world.
            World w = Bukkit.getServer().getWorld(scon.getString("spawn.world"));
            Double x = scon.getDouble("spawn.x");
            Double y = scon.getDouble("spawn.y");
            Double z = scon.getDouble("spawn.z");
            // Yaw and pitch are stored as strings. A missing key makes Float.valueOf throw
            // NullPointerException, and non-numeric text throws NumberFormatException. Missing x,
            // y or z read as 0.
            Float yaw = Float.valueOf(scon.getString("spawn.yaw"));
            Float pitch = Float.valueOf(scon.getString("spawn.pitch"));
            Location sspawn = new Location(w, x, y, z);
            sspawn.setYaw(yaw);
            sspawn.setPitch(pitch);
            return sspawn;
        } else {
            return null;
        }
    }

    /**
     * Checks if the given jail exists
     *
     * @param name The name of the jail
     * @return Returns if the jail exists
     */
    @Override
    public boolean jailExists(String name) {
        // The jail name becomes a YAML path segment, so a '.' inside it addresses a nested
        // section.
        File jails = new File(main.getDataFolder() + File.separator + "Jails.yml");
        if (!jails.exists()) {
            return false;
        }
        FileConfiguration con = YamlConfiguration.loadConfiguration(jails);
        return con.getConfigurationSection("Jails." + name) != null;
    }

    /**
     * Gets the location of the given jail
     *
     * @param name The name of the jail
     * @return Returns a location object
     */
    @Override
    public Location getJail(String name) {
        // jailExists loads Jails.yml once, and the file is loaded again below to read the values.
        if (jailExists(name)) {
            File jails = new File(main.getDataFolder() + File.separator + "Jails.yml");
            FileConfiguration con = YamlConfiguration.loadConfiguration(jails);
            World w = Bukkit.getWorld(con.getString("Jails." + name + ".world"));
            Double x = con.getDouble("Jails." + name + ".x");
            Double y = con.getDouble("Jails." + name + ".y");
            Double z = con.getDouble("Jails." + name + ".z");
            Float yaw = Float.valueOf(con.getString("Jails." + name + ".yaw"));
            Float pitch = Float.valueOf(con.getString("Jails." + name + ".pitch"));
            Location jail = new Location(w, x, y, z);
            jail.setYaw(yaw);
            jail.setPitch(pitch);
            return jail;
        } else {
            return null;
        }
    }

    @Override
    public boolean usesEconomy() {
        // Economy counts as used when either the plugin's own economy or the Vault integration is
        // on.
        return main.usePlayerCommandsEconomy() || main.getVaultHandler().isIntegrateEconomy();
    }

    /**
     * Broadcast a message with the prefix
     *
     * @param message The message you want to broadcast
     */
    @Override
    public void broadCast(String message) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The prefix is read again for each player. "&3" colors the start of the message, and
            // '&' codes inside the message are translated too.
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix") + "&3" + message));
        }
    }

    @Override
    public String colorize(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Give the no permission message to player p
     *
     * @param p The player there is no permission for
     */
    @Override
    public void noPermission(Player p) {
        // Prefix and message are joined with no separator, so any spacing has to come from the
        // config values.
        String s = main.getConfig().getString("Prefix") + main.getConfig().getString("NoPermission");
        String msg = ChatColor.translateAlternateColorCodes('&', s);
        p.sendMessage(msg);
    }

    /**
     * This method will check if the String is castable to an Integer
     *
     * @param s The String to be checked
     * @return If the String is a castable Integer
     */
    @Override
    public boolean isInt(String s) {
        try {
            // Accepts an optional sign and rejects whitespace, decimals and values outside int
            // range. parseInt(null) throws NumberFormatException, so null gives false.
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * This method will remove the Vault currency name, or the '$' sign without Vault, from a String
     *
     * @return The modified String
     */
    @Override
    public String stripCurrency(String s) {
        // With Vault, every occurrence of the singular currency name is removed; plural forms are
        // left in place. Without Vault, only '$' is removed.
        return main.getVaultHandler().isIntegrateEconomy() ? s.replace(VaultHandler.getEconomy().currencyNameSingular(), "") : s.replace("$", "");
    }

    /**
     * This method will check if a given String has any Color code in it.
     *
     * @param str The String to be checked
     * @return Returns true or false if color will be found.
     */
    @Override
    public boolean hasColor(String str) {
        // A ChatColor's string form is the section sign plus its code character. Untranslated '&'
        // codes are therefore not detected.
        for (ChatColor color : ChatColor.values()) {
            if (str.contains(color + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * This method will save a bundled resource file to the given folder,
     * unless the file already exists there.
     *
     * @param fileName String name of a resource file to be saved.
     * @param location A folder to which the file should be saved.
     */
    @Override
    public void savePreMadeFile(String fileName, File location) {
        if (fileName == null || fileName.equals("")) {
            main.getLogger().severe("The file is null!");
            return;
        }
        // Resources inside the jar use '/' separators, so backslashes are normalized before the
        // lookup.
        fileName = fileName.replace('\\', '/');
        InputStream in = main.getResource(fileName);
        if (in == null) {
            main.getLogger().severe("Resource cannot be found");
            return;
        }
        File outFile = new File(location.getPath(), fileName);
        int lastIndex = fileName.lastIndexOf('/');
        // When fileName has no '/', substring(0, 0) is empty and outDir is the location folder
        // itself.
        File outDir = new File(location.getPath(), fileName.substring(0, lastIndex >= 0 ? lastIndex : 0));
        if (!outDir.exists()) {
            boolean dir = outDir.mkdirs();
            if (!dir) {
                main.getLogger().severe("Could not create directory for " + outDir + "!");
                return;
            }
        }
        OutputStream out = null;
        try {
            // An existing file is never overwritten; only a warning is logged.
            if (!outFile.exists()) {
                out = new FileOutputStream(outFile);
                byte[] buf = new byte[1024];
                int len;
                // read() returns -1 at end of stream, which ends the copy loop.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } else {
                main.getLogger().warning("Could not save " + outFile.getName() + " to " + outFile + " because " + outFile.getName() + " already exists.");
            }
        } catch (IOException e) {
            main.getLogger().severe("Could not save " + outFile.getName() + " to " + outFile + " IOException caught.");
            e.printStackTrace();
        } finally {
            // Both streams are closed whether the file was written, already existed or failed.
            try {
                in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Log off a player by saving his data and writing his last known state to his player file
     *
     * @param pCommandsPlayer The PCommandsPlayer object to be logged out
     */
    @Override
    public void logoutPCommandsPLayer(PCommandsPlayer pCommandsPlayer) {
        // save() runs before the player file is loaded here. The keys set below are then written
        // on top of whatever it saved.
        pCommandsPlayer.save();
        DecimalFormat df = new DecimalFormat("#");
        if (pCommandsPlayer.getPlayerFile() != null && pCommandsPlayer.getPlayerFile().exists()) {
            File f = pCommandsPlayer.getPlayerFile();
            FileConfiguration con = YamlConfiguration.loadConfiguration(f);
            // A vanished player is made visible to everyone before the flag is reset to false
            // below.
            if (con.getBoolean("Vanished")) {
                // This assert is only evaluated when the JVM runs with assertions enabled.
                assert main.getServer().getOnlinePlayers() != null;
                for (Player players : main.getServer().getOnlinePlayers()) {
                    players.showPlayer(pCommandsPlayer.getPlayer());
                }
            }
            // Stored as "world,x,y,z" with no spaces, unlike locationToString. Coordinates are
            // rounded to whole numbers.
            String location = pCommandsPlayer.getPlayer().getLocation().getWorld().getName() + ","
                    + df.format(pCommandsPlayer.getPlayer().getLocation().getX()) + ","
                    + df.format(pCommandsPlayer.getPlayer().getLocation().getY()) + ","
                    + df.format(pCommandsPlayer.getPlayer().getLocation().getZ());
            con.set("name", pCommandsPlayer.getPlayer().getName());
            con.set("LastSeen", formatDate(new Date(System.currentTimeMillis())));
            // Removes the '/' that InetAddress.toString() puts before the literal address.
            con.set("IPAddress", pCommandsPlayer.getPlayer().getAddress().getAddress().toString().replace("/", ""));
            con.set("LastLocation", location);
            con.set("FirstJoin", formatDate(new Date(pCommandsPlayer.getPlayer().getFirstPlayed())));
            // AFK and Vanished are cleared so the stored state does not carry them into the next
            // login.
            con.set("AFK", false);
            con.set("Vanished", false);
            // Jail time is written only while jailed. Otherwise any existing JailInfo.time is left
            // untouched.
            if (pCommandsPlayer.isJailed()) {
                con.set("JailInfo.time", pCommandsPlayer.getJailTime());
            }
            try {
                con.save(f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts a duration String like "5d" or "2months" to seconds
     *
     * @param time The duration with its unit suffix
     * @return The duration in seconds, or 0 if it can't be parsed
     */
    @Override
    public long getTime(String time) {
        // The order of checks matters. "months" must come before "h", "m" and "s" because it
        // contains all three. Once a branch's letter matches and the rest is not an int, the
        // result is 0 without trying later units. A month counts as 31 days (2678400 s) and a year
        // as 12 such months (32140800 s). For example, "5d" gives 432000.
        time = time.toLowerCase();
        if (time.contains("y")) {
            if (isInt(time.replace("y", ""))) {
                return (long) Integer.parseInt(time.replace("y", "")) * 32140800;
            }
        } else if (time.contains("months")) {
            if (isInt(time.replace("months", ""))) {
                return (long) Integer.parseInt(time.replace("months", "")) * 2678400;
            }
        } else if (time.contains("w")) {
            if (isInt(time.replace("w", ""))) {
                return (long) Integer.parseInt(time.replace("w", "")) * 604800;
            }
        } else if (time.contains("d")) {
            if (isInt(time.replace("d", ""))) {
                return (long) Integer.parseInt(time.replace("d", "")) * 86400;
            }
        } else if (time.contains("h")) {
            if (isInt(time.replace("h", ""))) {
                return (long) Integer.parseInt(time.replace("h", "")) * 3600;
            }
        } else if (time.contains("m")) {
            if (isInt(time.replace("m", ""))) {
                return (long) Integer.parseInt(time.replace("m", "")) * 60;
            }
        } else if (time.contains("s")) {
            if (isInt(time.replace("s", ""))) {
                return Integer.parseInt(time.replace("s", ""));
            }
        }
        return 0;
    }

    /**
     * A method to get a new date with the given extra seconds
     *
     * @param extra_seconds How long should be added to the current date
     * @return The new date
     */
    @Override
    public Date getNewDate(long extra_seconds) {
        // Seconds are converted to milliseconds before being added to the current time.
        return new Date(System.currentTimeMillis() + (extra_seconds * 1000));
    }

    /**
     * This method will check if the given String is an IPv4 address
     *
     * @param s The String to be checked
     * @return True if the given String is an IP
     */
    @Override
    public boolean isIP(String s) {
        Pattern p = Pattern.compile("^(?:(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(?:25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");
        Matcher m = p.matcher(s);
        return m.find();
    }

    /**
     * This method will check if an IP is banned
     *
     * @param ip The IP address
     * @return True or false is the IP is banned.
     */
    @Override
    public boolean IPisBanned(String ip) {
        // isIP runs first, so non-IP strings never reach the ban list.
        return isIP(ip) && Bukkit.getBanList(BanList.Type.IP).isBanned(ip);
    }

    /**
     * Gets the currency plural from Vault, or "Dollars" without Vault.
     *
     * @return Returns the currency
     */
    @Override
    public String getCurrency() {
        // The plural comes from Vault only when integration is on. Otherwise the fixed word
        // "Dollars" is returned.
        if (main.getVaultHandler().isIntegrateEconomy()) {
            return VaultHandler.getEconomy().currencyNamePlural();
        } else {
            return "Dollars";
        }
    }
}
