/*
 * Describes the plugin's wrapper around an online player. It covers homes, mail, the
 * private-message reply target, teleport requests, vanish, AFK, god mode, mute, jail with a time,
 * command tools, running commands as the player, kicks, bans and balance changes. Several methods
 * take or return PCommandsPlayer or OfflinePCommandsPlayer, which links online players to each
 * other and to offline records.
 */
package me.quavanix.playercommands.Objects;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

interface IPCommandsPlayer {

    File getPlayerFile();

    void deleteHome(String name);

    PCommandsPlayer getLastWhoMessaged();

    void setLastWhoMessaged(PCommandsPlayer pCommandsPlayer);

    /**
     * Mail is addressed to an OfflinePCommandsPlayer, so the recipient need not be online.
     */
    void sendMail(OfflinePCommandsPlayer player, String message);

    List<String> getMail();

    void setHome(String home, Location location);

    Player getPlayer();

    boolean homeExists(String name);

    boolean isInGodMode();

    boolean isVanished();

    void setVanished(boolean vanished);

    boolean isJailed();

    boolean isAFK();

    void setAFK(boolean afk);

    void setGodMode(boolean b);

    boolean isAllowedFlight();

    UUID getUUID();

    String getName();

    boolean isOnline();

    Location getHome(String name);

    String getFormattedName();

    boolean hasNoHomes();

    void sendMessage(String message);

    String getIP();

    /**
     * The time is a boxed Long here and in setJailTime, while getJailTime returns a primitive
     * long.
     */
    void jail(String jailName, Long time);

    void sudo(final String command);

    void kick(String reason);

    void kick();

    @SuppressWarnings("unused")
    double getBalance();

    @SuppressWarnings("unused")
    void giveMoney(double amount);

    @SuppressWarnings("unused")
    void takeMoney(double amount);

    void clearMail();

    boolean hasNewMail();

    PCommandsPlayer getTeleportRequester();

    void setTeleportRequester(PCommandsPlayer player);

    long getJailTime();

    void setJailTime(Long time);

    boolean isMuted();

    void setMuted(boolean muted);

    void setCommandTool(Material mat, String toolId);

    void setBanned();

    void setBanned(String reason);

    void setBanned(String reason, Date date);

    void setIpBanned();

    void setIpBanned(String reason);

    void setIpBanned(String s, Date date);

    void unJail();
}
