package me.quavanix.playercommands.Util;

import java.util.UUID;

import me.quavanix.playercommands.Main;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Looks an account's current name up by its UUID at Mojang's session service, whose address is
 * the Mojang-Session-URL setting.
 */
public class NameFetcher {

    public static String getNameOf(UUID uuid) throws Exception {
        String session = JavaPlugin.getPlugin(Main.class).getConfig().getString("Mojang-Session-URL");
        return UUIDFetcher.ask(session + "/session/minecraft/profile/" + uuid.toString().replace("-", "")).get("name").getAsString();
    }
}
