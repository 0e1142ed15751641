// Stand-in: Bukkit's EntityType, the kinds of entity the stand-in server has.
package org.bukkit.entity;

public enum EntityType {
    CREEPER, PLAYER
}
