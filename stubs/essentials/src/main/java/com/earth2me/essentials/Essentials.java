// Stand-in: the Essentials plug-in; keeps a User per player name, nicknames from its config.yml.
package com.earth2me.essentials;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Essentials extends JavaPlugin {

    private final Map<String, User> users = new HashMap<String, User>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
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
}
