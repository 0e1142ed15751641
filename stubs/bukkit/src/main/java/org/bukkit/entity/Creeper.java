// Stand-in: Bukkit's Creeper.
package org.bukkit.entity;

public interface Creeper extends LivingEntity {
}
