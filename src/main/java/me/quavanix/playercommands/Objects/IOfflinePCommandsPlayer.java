/*
 * Describes a file-backed view of a player who may be offline. It covers the join record, last
 * seen time and location, first join, IP, balance changes, and name or IP bans with an optional
 * reason and expiry. OfflinePCommandsPlayer implements it.
 */
package me.quavanix.playercommands.Objects;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.bukkit.Location;

interface IOfflinePCommandsPlayer {

    File getFile();

    boolean hasJoined();

    String getLastSeen();

    Location getLastLocation();

    String getLastLocationAsString();

    UUID getUUID();

    String getIP();

    String getFirstJoined();

    double getBalance();

    String getName();

    void takeMoney(double amount);

    void giveMoney(double amount);

    boolean isOnline();

    boolean isBanned();

    @SuppressWarnings("deprecation")
    void setBanned(String reason);

    boolean isIpBanned();

    @SuppressWarnings("deprecation")
    void setIpBanned(String reason);

    void pardon();

    void setBanned();

    void setBanned(String reason, Date date);

    void setIpBanned();

    void setIpBanned(String reason, Date date);
}
