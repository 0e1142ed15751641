package me.quavanix.playercommands.API;

import java.io.File;
import java.util.UUID;

import me.quavanix.playercommands.Main;
import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;
import me.quavanix.playercommands.Objects.PCommandsPlayer;
import me.quavanix.playercommands.Util.NameFetcher;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Static versions of several API lookups that go through Main.instance instead of an injected
 * Main. They repeat API's logic, so a change in one should be matched in the other.
 */
public class PCommandsAPI {

    /**
     * Get a PCommandsPlayer object by it's unique identifier
     *
     * @param uuid The UUID of the player
     * @return The PCommandsPlayer object
     */
    public static PCommandsPlayer getPCommandsPlayer(UUID uuid) {
        // Returns null when no loaded player has this UUID. Comparison is by UUID string, ignoring
        // case.
        for (PCommandsPlayer pCommandsPlayer : Main.players) {
            if (pCommandsPlayer.getUUID().toString().equalsIgnoreCase(uuid.toString())) {
                return pCommandsPlayer;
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
    public static String getPlayerName(UUID uuid) {
        // The remote lookup is tried first in online mode. On failure the code falls back to the
        // player file named after the UUID.
        if (Main.instance.isOnlineMode()) {
            try {
                return NameFetcher.getNameOf(uuid);
            } catch (Exception e) {
                // Logs through Bukkit's global logger rather than the plugin's own logger.
                Bukkit.getLogger().warning("Exception while getting " + uuid + "'s name.");
                e.printStackTrace();
            }
        }
        File f = new File(Main.instance.getDataFolder() + File.separator + "players" + File.separator);
        File[] allFiles = f.listFiles();
        if (allFiles != null && f.exists()) {
            for (File pFile : allFiles) {
                if (pFile.getName().replace(".yml", "").equals(uuid.toString())) {
                    FileConfiguration con = YamlConfiguration.loadConfiguration(pFile);
                    if (con.getString("name") != null) {
                        return con.getString("name");
                    }
                }
            }
            // Returns the text "Unknown name" instead of null when nothing is found or the folder
            // is missing.
            return "Unknown name";
        } else {
            return "Unknown name";
        }
    }

    /**
     * Get an OfflinePCommandsPlayer object
     *
     * @param uuid The UUID of the player
     * @return An OfflinePCommandsPlayer object
     */
    public static OfflinePCommandsPlayer getOfflinePCommandsPlayer(UUID uuid) {
        return new OfflinePCommandsPlayer(Main.instance, uuid);
    }

    /**
     * Get an OfflinePCommandsPlayer object
     *
     * @param name The name of the player
     * @return An OfflinePCommandsPlayer object
     */
    public static OfflinePCommandsPlayer getOfflinePCommandsPlayer(String name) {
        return new OfflinePCommandsPlayer(Main.instance, name);
    }

    /**
     * Gets the server spawn location
     * from spawn.yml and transforms it to
     * a Location object
     *
     * @return Returns a Location object
     */
    public static Location getSpawn() {
        File spawn = new File(Main.instance.getDataFolder() + File.separator + "spawn.yml");
        if (spawn.exists()) {
            FileConfiguration scon = YamlConfiguration.loadConfiguration(spawn);
            // If no loaded world has the stored name, the Location gets a null world.
            World w = Bukkit.getServer().getWorld(scon.getString("spawn.world"));
            Double x = scon.getDouble("spawn.x");
            Double y = scon.getDouble("spawn.y");
            Double z = scon.getDouble("spawn.z");
            // Yaw and pitch must be present and numeric. A missing key throws
            // NullPointerException, and non-numeric text throws NumberFormatException.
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
    private static boolean jailExists(String name) {
        // Private here, so outside callers check for a jail through getJail returning null.
        File jails = new File(Main.instance.getDataFolder() + File.separator + "Jails.yml");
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
    public static Location getJail(String name) {
        if (jailExists(name)) {
            File jails = new File(Main.instance.getDataFolder() + File.separator + "Jails.yml");
            FileConfiguration con = YamlConfiguration.loadConfiguration(jails);
            // The jail name is used as a YAML path segment, so a '.' inside it reaches into a
            // nested section.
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

}
