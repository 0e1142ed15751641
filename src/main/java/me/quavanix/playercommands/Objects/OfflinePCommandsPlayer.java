/*
 * Reads and updates a player's YAML record, named by UUID, in the players folder. Bans go through
 * Bukkit's name and IP ban lists, and money goes through Vault or the record's own "balance" key.
 * The name constructor scans the records for a matching name. The UUID constructor builds the path
 * directly and resolves the name through NameFetcher in online mode, or from the file otherwise.
 * The record getters reload the file on each call and return null when there is no record.
 */
package me.quavanix.playercommands.Objects;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.UUID;

import me.quavanix.playercommands.Handlers.VaultHandler;
import me.quavanix.playercommands.Main;
import me.quavanix.playercommands.Util.NameFetcher;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class OfflinePCommandsPlayer implements IOfflinePCommandsPlayer {

    private final Main main;

    /**
     * In online mode this becomes empty when the name lookup fails.
     */
    private String name;

    /**
     * Null when the name constructor found no match, whereas the UUID constructor always sets it,
     * even for a file that does not exist.
     */
    private File playerFile;

    private boolean hasJoined;

    public OfflinePCommandsPlayer(final Main main, final String name) {
        this.main = main;
        this.name = name;
        setUpFiles();
    }

    public OfflinePCommandsPlayer(final Main main, final UUID uuid) {
        this.main = main;
        //noinspection ConstantConditions
        playerFile = new File(main.getDataFolder() + File.separator + "players" + File.separator + uuid + ".yml");
        this.hasJoined = playerFile.exists() && playerFile != null;
        if (main.isOnlineMode()) {
            try {
                // Any exception from the lookup is printed, and the name is left empty rather than
                // failing construction.
                name = NameFetcher.getNameOf(uuid);
            } catch (final Exception e) {
                e.printStackTrace();
                name = "";
            }
        } else {
            if (hasJoined) {
                final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
                // Offline mode uses the stored "name" key, and a missing file gives "Unknown name"
                // instead.
                name = con.getString("name");
            } else {
                name = "Unknown name";
            }
        }
    }

    @Override
    public boolean isBanned() {
        return Bukkit.getBanList(BanList.Type.NAME).isBanned(getName());
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBanned(final String reason) {
        // A null expiry makes the ban permanent, and the source is recorded as "PlayerCommands".
        Bukkit.getBanList(BanList.Type.NAME).addBan(getName(), reason, null, "PlayerCommands");
    }

    @Override
    public boolean isIpBanned() {
        final String ip = getIP();
        // With no record there is no IP, so the player counts as not IP-banned.
        return ip != null && Bukkit.getBanList(BanList.Type.IP).isBanned(ip);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setIpBanned(final String reason) {
        if (getIP() != null)
            Bukkit.getBanList(BanList.Type.IP).addBan(getIP(), reason, null, "PlayerCommands");
    }

    @Override
    public void pardon() {
        // Both checks run, so a player banned by name and by IP is pardoned on both lists.
        if (isBanned()) Bukkit.getBanList(BanList.Type.NAME).pardon(getName());
        if (isIpBanned()) Bukkit.getBanList(BanList.Type.IP).pardon(getIP());
    }

    @Override
    public void setBanned() {
        Bukkit.getBanList(BanList.Type.NAME).addBan(getName(), main.getConfig().getString("default-ban-reason"), null, "PlayerCommands");
    }

    @Override
    public void setBanned(final String reason, final Date date) {
        Bukkit.getBanList(BanList.Type.NAME).addBan(getName(), reason, date, "PlayerCommands");
    }

    @Override
    public void setIpBanned() {
        if (getIP() != null)
            Bukkit.getBanList(BanList.Type.IP).addBan(getIP(), main.getConfig().getString("default-ban-reason"), null, "PlayerCommands");
    }

    @Override
    public void setIpBanned(final String reason, final Date date) {
        if (getIP() != null)
            Bukkit.getBanList(BanList.Type.IP).addBan(getIP(), reason, date, "PlayerCommands");
    }

    @Override
    public boolean hasJoined() {
        return hasJoined;
    }

    @Override
    public boolean isOnline() {
        // With no record there is no UUID, so the player counts as offline; otherwise a match from
        // either the plugin API by name or Bukkit by UUID is enough.
        return getUUID() != null && (main.getApi().getPlayer(getName()) != null || Bukkit.getPlayer(getUUID()) != null);
    }

    @Override
    public File getFile() {
        return playerFile;
    }

    /**
     * Compares the "name" key of every record case-insensitively and stops at the first match, so
     * the cost grows with the number of records.
     */
    private void setUpFiles() {
        final File dir = new File(main.getDataFolder() + File.separator + "players" + File.separator);
        if (dir.exists()) {
            assert dir.listFiles() != null;
            assert dir.listFiles().length != 0;
            for (final File f : dir.listFiles()) {
                final FileConfiguration con = YamlConfiguration.loadConfiguration(f);
                //noinspection ConstantConditions
                if (con.getString("name").equalsIgnoreCase(name)) {
                    playerFile = f;
                    hasJoined = true;
                    return;
                }
            }
        }
        // Reached when the folder is missing or no record matches, which leaves the getters
        // returning null.
        playerFile = null;
        hasJoined = false;
    }

    @Override
    public String getLastSeen() {
        if (playerFile != null) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            return con.getString("LastSeen");
        }
        return null;
    }

    @Override
    public Location getLastLocation() {
        if (playerFile != null) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            final String rawLoc = con.getString("LastLocation");
            //noinspection ConstantConditions
            final String[] points = rawLoc.split(",");
            if (points.length == 4) {
                final World world = Bukkit.getWorld(points[0]);
                final Double x = Double.valueOf(points[1]);
                final Double y = Double.valueOf(points[2]);
                final Double z = Double.valueOf(points[3]);
                return new Location(world, x, y, z);
            }
        }
        return null;
    }

    @Override
    public String getLastLocationAsString() {
        if (playerFile != null) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            return con.getString("LastLocation");
        }
        return null;
    }

    @Override
    public UUID getUUID() {
        // The UUID is the file name with ".yml" removed.
        return playerFile != null ? UUID.fromString(playerFile.getName().replace(".yml", "")) : null;
    }

    @Override
    public String getIP() {
        if (playerFile != null) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            // Slashes are removed, such as the leading one in Java's InetAddress text.
            return con.getString("IPAddress").replace("/", "");
        }
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFirstJoined() {
        if (playerFile != null) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            return con.getString("FirstJoin");
        }
        return null;
    }

    @Override
    public double getBalance() {
        // Vault is used first when economy integration is on. Otherwise the stored "balance" is
        // read if the plugin economy is enabled, and every other case returns 0.
        if (main.getVaultHandler().isIntegrateEconomy()) {
            //noinspection deprecation
            return VaultHandler.getEconomy().getBalance(Bukkit.getOfflinePlayer(getUUID()));
        } else if (Bukkit.getOfflinePlayer(getUUID()) != null && main.usePlayerCommandsEconomy()) {
            //noinspection ConstantConditions
            if (playerFile.exists()) {
                final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
                return con.getDouble("balance");
            }
        }
        return 0;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void giveMoney(final double amount) {
        // This Vault deposit and the file update below are independent, so both run when both
        // options are on.
        if (main.getVaultHandler().isIntegrateEconomy()) {
            //noinspection deprecation
            VaultHandler.getEconomy().depositPlayer(Bukkit.getOfflinePlayer(getUUID()), amount);
        }
        if (Bukkit.getOfflinePlayer(getUUID()) != null && main.usePlayerCommandsEconomy() && playerFile.exists()) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
            // The new value is getBalance plus the amount, so it follows whichever source
            // getBalance reads; for example, a stored 50 plus 20 saves 70.
            con.set("balance", getBalance() + amount);
            try {
                con.save(playerFile);
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void takeMoney(final double amount) {
        if (main.getVaultHandler().isIntegrateEconomy()) {
            // Nothing is withdrawn and nothing is reported when funds are short, so a balance of
            // 30 with an amount of 50 stays at 30.
            if (VaultHandler.getEconomy().getBalance(Bukkit.getOfflinePlayer(getUUID())) >= amount) {
                VaultHandler.getEconomy().withdrawPlayer(Bukkit.getOfflinePlayer(getUUID()), amount);
            }
        } else {
            if (main.usePlayerCommandsEconomy() && getBalance() >= amount && playerFile.exists()) {
                final FileConfiguration con = YamlConfiguration.loadConfiguration(playerFile);
                // A stored 100 minus 40 saves 60, and this path runs only when Vault integration
                // is off.
                con.set("balance", getBalance() - amount);
                try {
                    con.save(playerFile);
                } catch (final IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
