// Stand-in: Bukkit's OfflinePlayer, a player known by name and UUID whether online or not.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    String getName();

    UUID getUniqueId();

    boolean isOnline();

    boolean isOp();

    long getFirstPlayed();
}
