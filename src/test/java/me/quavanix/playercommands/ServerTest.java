package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

import standin.server.StandInServer;

/**
 * Starts the stand-in server on a fresh folder with target/PlayerCommands.jar in plugins/, as an
 * admin would, and types console lines into it.
 */
abstract class ServerTest {

    @TempDir
    Path dir;

    StandInServer server;

    /** Writes these settings (key, value, key, value, ...) over the bundled config.yml before the start. */
    void config(Object... pairs) throws IOException {
        File file = file("config.yml");
        YamlConfiguration con = file.exists() ? YamlConfiguration.loadConfiguration(file)
                : YamlConfiguration.loadConfiguration(Paths.get("target/classes/config.yml").toFile());
        for (int i = 0; i < pairs.length; i += 2) con.set((String) pairs[i], pairs[i + 1]);
        con.save(file);
    }

    /**
     * Starts the server with PlayerCommands and the named stand-in plug-ins (Vault, Essentials),
     * and returns what it printed meanwhile, colour codes left out.
     */
    String start(String... standIns) throws IOException {
        Path plugins = Files.createDirectories(dir.resolve("plugins"));
        Files.copy(Paths.get("target/PlayerCommands.jar"), plugins.resolve("PlayerCommands.jar"));
        for (String name : standIns)
            Files.copy(Paths.get("../stubs/" + name.toLowerCase() + "/target/" + name + ".jar"), plugins.resolve(name + ".jar"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            server = StandInServer.start(dir.toFile());
        } finally {
            System.setOut(out);
        }
        return ChatColor.stripColor(printed.toString("UTF-8"));
    }

    void onlineMode() throws IOException {
        Files.write(dir.resolve("server.properties"), "online-mode=true\n".getBytes(StandardCharsets.UTF_8));
    }

    /** Types the lines and returns all that was printed meanwhile, colour codes left out. */
    String type(String... lines) {
        return ChatColor.stripColor(typeRaw(lines));
    }

    /** Asserts that the printed text holds each of these parts. */
    static void has(String out, String... parts) {
        for (String part : parts) assertTrue(out.contains(part), () -> "no \"" + part + "\" in\n" + out);
    }

    String typeRaw(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) for (String printed : server.type(line)) out.append(printed).append('\n');
        return out.toString();
    }

    /** A file under plugins/PlayerCommands. */
    File file(String path) throws IOException {
        File file = dir.resolve("plugins/PlayerCommands/" + path).toFile();
        file.getParentFile().mkdirs();
        return file;
    }

    YamlConfiguration yaml(String path) throws IOException {
        return YamlConfiguration.loadConfiguration(file(path));
    }

    YamlConfiguration playerFile(String name) throws IOException {
        return yaml("players/" + uuid(name) + ".yml");
    }

    static UUID uuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @AfterEach
    void stop() {
        if (server != null) server.shutdown();
    }
}
