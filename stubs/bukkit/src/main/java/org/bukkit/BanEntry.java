// Stand-in: Bukkit's BanEntry, one entry of a ban list.
package org.bukkit;

import java.util.Date;

public interface BanEntry {
    String getTarget();

    Date getCreated();

    String getSource();

    Date getExpiration();

    String getReason();
}
