// Stand-in: Bukkit's LivingEntity, an entity with health that looks somewhere.
package org.bukkit.entity;

import java.util.Set;

import org.bukkit.Material;
import org.bukkit.block.Block;

public interface LivingEntity extends Entity {
    double getHealth();

    void setHealth(double health);

    double getMaxHealth();

    /** The first block along the line of sight that is not air (nor in transparent), within maxDistance. */
    Block getTargetBlock(Set<Material> transparent, int maxDistance);
}
