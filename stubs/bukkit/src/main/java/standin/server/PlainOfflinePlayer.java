// Stand-in: a player who has never joined this server, known only by UUID and maybe name.
package standin.server;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

final class PlainOfflinePlayer implements OfflinePlayer {
    private final StandInServer server;
    private final UUID uuid;
    private final String name;

    PlainOfflinePlayer(StandInServer server, UUID uuid, String name) {
        this.server = server;
        this.uuid = uuid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOnline() {
        return false;
    }

    public boolean isOp() {
        return name != null && server.isOp(name);
    }

    public long getFirstPlayed() {
        return 0;
    }
}
