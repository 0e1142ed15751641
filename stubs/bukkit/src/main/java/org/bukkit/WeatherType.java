// Stand-in: Bukkit's WeatherType, the weather a single player sees.
package org.bukkit;

public enum WeatherType {
    DOWNFALL, CLEAR
}
