// Stand-in: the Essentials plug-in; keeps a User per player name, nicknames from its config.yml, and god mode.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin implements Listener {

    private final Map<String, User> users = new HashMap<String, User>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(this, this);
    }

    /** The user of that player name (any case), made on first use. */
    public User getUser(String name) {
        User user = users.get(name.toLowerCase());
        if (user == null) {
            user = new User(this, name);
            users.put(name.toLowerCase(), user);
        }
        return user;
    }

    public User getUser(Player player) {
        return getUser(player.getName());
    }

    /** Players in god mode take no damage. */
    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            User user = users.get(((Player) event.getEntity()).getName().toLowerCase());
            if (user != null && user.isGodModeEnabled()) {
                event.setCancelled(true);
            }
        }
    }
}
