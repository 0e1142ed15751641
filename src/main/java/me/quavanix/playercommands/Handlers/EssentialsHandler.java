/*
 * Stores the Essentials plugin and a separate availability flag, and passes user lookups and
 * god-mode changes to Essentials only while that flag is true. The flag and the plugin are set
 * through separate methods, so callers set both before using the handler.
 */
package me.quavanix.playercommands.Handlers;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class EssentialsHandler {

    private boolean hasEssentials = false;

    private Plugin essentials = null;

    public void setHasEssentials(final boolean b) {
        hasEssentials = b;
    }

    public boolean hasEssentials() {
        return hasEssentials;
    }

    public Essentials getEssentials() {
        // Returns the stored plugin cast to Essentials only when the flag is set, otherwise null.
        if (hasEssentials) return (Essentials) essentials;
        else return null;
    }

    public void setEssentials(final Plugin plugin) {
        // Any plugin that is not Essentials is ignored, and the earlier reference stays in place.
        if (plugin instanceof Essentials) {
            essentials = plugin;
        }
    }

    @SuppressWarnings("deprecation")
    public User getEssentialsUser(final Player player) {
        if (hasEssentials) {
            return getEssentials().getUser(player);
        }
        return null;
    }

    public void setGod(final Player player, final boolean b) {
        if (hasEssentials) {
            final User user = getEssentialsUser(player);
            user.setGodModeEnabled(b);
        }
    }

}
