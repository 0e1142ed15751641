// Stand-in: Bukkit's BanEntry, one entry of a ban list.
package org.bukkit;

import java.util.Date;

public interface BanEntry {

    Date getExpiration();

    String getSource();

    String getReason();
}
