package me.quavanix.playercommands.Util;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import me.quavanix.playercommands.Main;

import org.bukkit.plugin.java.JavaPlugin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Looks an account's UUID up by its name at Mojang's profile service, whose address is the
 * Mojang-API-URL setting.
 */
public class UUIDFetcher {

    public static UUID getUUIDOf(String name) throws Exception {
        String api = JavaPlugin.getPlugin(Main.class).getConfig().getString("Mojang-API-URL");
        String id = ask(api + "/users/profiles/minecraft/" + name).get("id").getAsString();
        return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
    }

    /**
     * Reads the JSON profile answered at the given address. Any answer but 200 OK throws, as does
     * one that is not JSON.
     */
    static JsonObject ask(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception(address + " answered " + connection.getResponseCode());
            }
            return new Gson().fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"), JsonObject.class);
        } finally {
            connection.disconnect();
        }
    }
}
