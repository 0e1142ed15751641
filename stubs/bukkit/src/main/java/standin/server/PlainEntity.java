// Stand-in: an entity of the world: a UUID, a place and fire ticks that burn down one a tick.
package standin.server;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

class PlainEntity implements Entity {
    final StandInServer server;
    private final UUID uuid;
    private final EntityType type;
    Location location;
    int fireTicks;
    boolean dead;

    PlainEntity(StandInServer server, UUID uuid, EntityType type, Location location) {
        this.server = server;
        this.uuid = uuid;
        this.type = type;
        this.location = location.clone();
    }

    void tick() {
        if (fireTicks > 0) {
            fireTicks--;
        }
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    /**
     * Always moves the entity and reports success, while Bukkit returns false for an entity that
     * is dead or carries a passenger.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    public boolean teleport(Entity destination) {
        return teleport(destination.getLocation());
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public boolean isDead() {
        return dead;
    }

    public void remove() {
        dead = true;
        ((PlainWorld) getWorld()).entities.remove(this);
    }
}
