// Stand-in: Bukkit's LightningStrike, the bolt that World.strikeLightning makes.
package org.bukkit.entity;

public interface LightningStrike extends Entity {
}
