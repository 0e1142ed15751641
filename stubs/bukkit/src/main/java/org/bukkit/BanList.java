// Stand-in: Bukkit's BanList, the server's name or IP ban list.
package org.bukkit;

import java.util.Date;

public interface BanList {
    enum Type {
        NAME, IP
    }

    BanEntry getBanEntry(String target);

    BanEntry addBan(String target, String reason, Date expires, String source);

    boolean isBanned(String target);

    void pardon(String target);
}
