/*
 * Declares the helper operations that API implements: looking up players by name or UUID, building
 * spawn and jail locations, formatting chat text, dates and locations, parsing durations and IPs,
 * checking economy settings, copying bundled files and saving player state on logout.
 */
package me.quavanix.playercommands.API;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;
import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public interface IAPI {
    void migrate();

    UUID migratePlayerUUID(String name);

    String getPlayerName(UUID uuid);

    /**
     * API returns null when no loaded player has this UUID.
     */
    PCommandsPlayer getPCommandsPlayer(UUID uuid);

    OfflinePCommandsPlayer getOfflinePCommandsPlayer(UUID uuid);

    OfflinePCommandsPlayer getOfflinePCommandsPlayer(String name);

    void sendMotd(Player p);

    Player getPlayer(String name);

    Player getPlayerByUUID(UUID uuid);

    String booleanToString(Boolean b);

    String locationToString(Location loc);

    String firstLetterCapital(String s);

    Location getSpawn();

    void broadCast(String message);

    String colorize(String s);

    void noPermission(Player p);

    boolean isInt(String s);

    String getItemID(ItemStack itemStack);

    boolean jailExists(String name);

    Location getJail(String name);

    boolean materialExists(String name);

    boolean hasColor(String str);

    boolean usesEconomy();

    String stripCurrency(String s);

    void savePreMadeFile(String fileName, File location);

    String formatDate(Date date);

    void logoutPCommandsPLayer(PCommandsPlayer pCommandsPlayer);

    /**
     * API returns seconds for inputs like "2h", giving 7200, and 0 when the number can't be
     * parsed.
     */
    long getTime(String time);

    boolean isIP(String s);

    boolean IPisBanned(String ip);

    /**
     * The added amount is in seconds, not milliseconds.
     */
    Date getNewDate(long extra_seconds);

    String getCurrency();
}
