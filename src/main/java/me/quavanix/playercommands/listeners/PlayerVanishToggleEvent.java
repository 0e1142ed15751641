/*
 * A Bukkit event carrying a PCommandsPlayer and whether vanish is now enabled, both fixed when the
 * event is constructed. Bukkit requires the static getHandlerList alongside getHandlers, and both
 * return one HandlerList shared by every instance.
 */
package me.quavanix.playercommands.listeners;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerVanishToggleEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final PCommandsPlayer player;
    private final boolean enabled;

    public PlayerVanishToggleEvent(PCommandsPlayer player, boolean enabled) {
        this.player = player;
        this.enabled = enabled;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public PCommandsPlayer getPlayer() {
        return player;
    }

    public boolean vanishIsEnabled() {
        return enabled;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
