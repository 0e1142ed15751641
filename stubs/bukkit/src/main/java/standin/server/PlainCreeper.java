// Stand-in: a creeper, made by the console's :creeper line.
package standin.server;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.EntityType;

final class PlainCreeper extends PlainLivingEntity implements Creeper {
    PlainCreeper(StandInServer server, Location location) {
        super(server, UUID.randomUUID(), EntityType.CREEPER, location, 1.445);
    }
}
