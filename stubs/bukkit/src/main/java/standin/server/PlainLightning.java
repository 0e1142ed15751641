// Stand-in: a lightning bolt; the world reports it and keeps nothing of it.
package standin.server;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.LightningStrike;

final class PlainLightning extends PlainEntity implements LightningStrike {
    PlainLightning(StandInServer server, Location location) {
        super(server, UUID.randomUUID(), null, location);
        dead = true;
    }
}
