// Stand-in: Bukkit's OfflinePlayer, a player known by name and UUID whether online or not.
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    Player getPlayer();

    boolean isBanned();

    boolean isOp();

    long getFirstPlayed();
}
