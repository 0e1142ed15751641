// Stand-in: Bukkit's Player, a connected player (implemented by standin.server.PlainPlayer).
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.OfflinePlayer;
import org.bukkit.WeatherType;
import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
    String getDisplayName();

    void setDisplayName(String name);

    InetSocketAddress getAddress();

    void kickPlayer(String message);

    boolean performCommand(String command);

    void setFoodLevel(int value);

    void setSaturation(float value);

    float getExhaustion();

    void setExhaustion(float value);

    boolean getAllowFlight();

    void setAllowFlight(boolean flight);

    boolean isFlying();

    /** Throws IllegalArgumentException outside -1..1. */
    void setWalkSpeed(float value);

    /** Throws IllegalArgumentException outside -1..1. */
    void setFlySpeed(float value);

    void setPlayerTime(long time, boolean relative);

    void resetPlayerTime();

    void setPlayerWeather(WeatherType type);

    void resetPlayerWeather();

    void hidePlayer(Player player);

    void showPlayer(Player player);
}
