// Stand-in: a living entity: health up to 20 and a line of sight.
package standin.server;

import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;

class PlainLivingEntity extends PlainEntity implements LivingEntity {
    private final double eyeHeight;
    double health = 20;

    PlainLivingEntity(StandInServer server, UUID uuid, EntityType type, Location location, double eyeHeight) {
        super(server, uuid, type, location);
        this.eyeHeight = eyeHeight;
    }

    public double getHealth() {
        return health;
    }

    /** Throws IllegalArgumentException outside 0..max; 0 kills. */
    public void setHealth(double health) {
        if (health < 0 || health > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + health);
        }
        this.health = health;
        if (health == 0) {
            die();
        }
    }

    void die() {
        dead = true;
    }

    public double getMaxHealth() {
        return 20;
    }

    /** Calls the event; unless it is cancelled the entity loses that much health. */
    void damage(EntityDamageEvent event) {
        if (dead) {
            return;
        }
        server.pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            setHealth(Math.max(0, health - event.getDamage()));
        }
    }

    public Location getEyeLocation() {
        Location eye = getLocation();
        eye.setY(eye.getY() + eyeHeight);
        return eye;
    }

    /** Walks the line of sight in small steps (at most 120 blocks, as Bukkit): the first block that is not see-through, else the last one passed. */
    public Block getTargetBlock(Set<Material> transparent, int maxDistance) {
        Location eye = getEyeLocation();
        double yaw = Math.toRadians(eye.getYaw());
        double pitch = Math.toRadians(eye.getPitch());
        double dx = -Math.sin(yaw) * Math.cos(pitch);
        double dy = -Math.sin(pitch);
        double dz = Math.cos(yaw) * Math.cos(pitch);
        double distance = Math.min(maxDistance, 120);
        Block last = null;
        for (double d = 0; d <= distance; d += 0.05) {
            Block block = ((PlainWorld) eye.getWorld()).getBlockAt((int) Math.floor(eye.getX() + dx * d),
                    (int) Math.floor(eye.getY() + dy * d), (int) Math.floor(eye.getZ() + dz * d));
            if (block.equals(last)) {
                continue;
            }
            last = block;
            Material type = block.getType();
            if (transparent == null ? type != Material.AIR : !transparent.contains(type)) {
                return block;
            }
        }
        return last;
    }
}
