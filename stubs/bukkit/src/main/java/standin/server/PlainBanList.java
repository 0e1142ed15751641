// Stand-in: a name or IP ban list kept in memory; an expired ban is dropped when next looked at.
package standin.server;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.BanEntry;
import org.bukkit.BanList;

/**
 * Bans stay in this map only; Bukkit's ban lists also save every added ban to the server's ban
 * file.
 */
final class PlainBanList implements BanList {
    private final boolean ip;
    private final Map<String, Entry> entries = new LinkedHashMap<String, Entry>();

    PlainBanList(boolean ip) {
        this.ip = ip;
    }

    private String key(String target) {
        return ip ? target : target.toLowerCase();
    }

    public BanEntry getBanEntry(String target) {
        Entry entry = entries.get(key(target));
        if (entry != null && entry.expires != null && entry.expires.before(new Date())) {
            entries.remove(key(target));
            return null;
        }
        return entry;
    }

    public BanEntry addBan(String target, String reason, Date expires, String source) {
        Entry entry = new Entry(reason == null ? "Banned by an operator." : reason, expires,
                source == null ? "(Unknown)" : source);
        entries.put(key(target), entry);
        return entry;
    }

    public boolean isBanned(String target) {
        return getBanEntry(target) != null;
    }

    public void pardon(String target) {
        entries.remove(key(target));
    }

    private static final class Entry implements BanEntry {
        final String reason;
        final Date expires;
        final String source;

        Entry(String reason, Date expires, String source) {
            this.reason = reason;
            this.expires = expires == null ? null : new Date(expires.getTime());
            this.source = source;
        }

        public Date getExpiration() {
            return expires == null ? null : new Date(expires.getTime());
        }

        public String getSource() {
            return source;
        }

        public String getReason() {
            return reason;
        }
    }
}
