/*
 * Tests starting and stopping the plugin: the files it writes on enable, setting aside an outdated
 * config, saving every online player on shutdown, and renaming player files to the UUIDs a profile
 * service returns when the server is, or pretends to be, in online mode. Tests that need it start
 * a ProfileService HTTP server, which is stopped after each test.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.profiles.ProfileService;

class LifeCycleTest extends ServerTest {

    /**
     * UUIDs the profile service gives for Steve and Alex, which differ from the offline ones
     * uuid() yields.
     */
    static final String STEVE = "3f2a9c61-7d4e-4b8a-9e15-c0d2b6a47f83", ALEX = "8b1e5d07-2c9f-4a63-b4d8-51f0e7a92c16";
    static final String OFFLINE_WARNING = "Server is in offline mode!";

    /**
     * The running profile service, or null in tests that start none.
     */
    HttpServer profiles;

    /** The stand-in profile service on a free port, answering for these "Name: UUID" lines, and the settings pointing at it. */
    void profiles(String accounts) throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        profiles = ProfileService.start(Files.writeString(dir.resolve("accounts.yml"), accounts).toFile(), 0);
        String url = "http://127.0.0.1:" + profiles.getAddress().getPort();
        // Both the profile and the session URL point at the same local service.
        config("Mojang-API-URL", url, "Mojang-Session-URL", url);
    }

    @AfterEach
    void stopProfiles() {
        if (profiles != null) profiles.stop(0);
    }

    @Test
    void enableWritesItsFilesRunsCommandsAndWarnsOfOfflineMode() throws Exception {
        String log = start();
        // No profile service is set up, so the plugin warns that it is in offline mode.
        assertTrue(log.contains("[WARNING] [PlayerCommands] " + OFFLINE_WARNING), log);
        assertTrue(file("config.yml").exists() && file("settings.dat").exists() && file("Jails.yml").exists());
        assertTrue(yaml("settings.dat").getBoolean("HasConverted"));
        String out = type(":join Steve", ":op Steve", "Steve> /afk");
        assertTrue(out.contains("[Steve] Welcome to Stand-in Server, Steve!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Steve is now away from keyboard!"), out);
    }

    @Test
    void oldConfigIsSetAsideAndMotdFileDeleted() throws Exception {
        // configversion 3 counts as old, so this config is renamed to OldConfig.yml and a fresh
        // version 4 is written.
        config("configversion", 3, "MOTD", "&3Old MOTD");
        Files.writeString(file("MOTD.yml").toPath(), "motd: hi\n");
        assertTrue(start().contains("Renamed old config to OldConfig.yml"));
        assertEquals("&3Old MOTD", yaml("OldConfig.yml").getString("MOTD"));
        assertEquals(4, yaml("config.yml").getInt("configversion"));
        assertEquals("&3Welcome to &b%s&3, &b%p&3!", yaml("config.yml").getString("MOTD"));
        assertFalse(file("MOTD.yml").exists());
    }

    @Test
    void disableLogsEveryOnlinePlayerOut() throws Exception {
        start();
        type(":join Steve 10.0.0.5", ":op Steve", ":move Steve 12.4 70 -3.6", "Steve> /setjail cell", "Steve> /afk",
                "Steve> /vanish", "jail Steve cell 60s", ":wait 100", ":join Alex");
        // Before shutdown Steve has no LastSeen; the values below are written by the shutdown
        // itself.
        assertNull(playerFile("Steve").getString("LastSeen"));
        server.shutdown();
        YamlConfiguration con = playerFile("Steve");
        assertEquals("Steve", con.getString("name"));
        assertTrue(con.getString("LastSeen").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), con.getString("LastSeen"));
        assertEquals("10.0.0.5", con.getString("IPAddress"));
        // Coordinates are floored: 12.4 gives 12 and -3.6 gives -4.
        assertEquals("world,12,70,-4", con.getString("LastLocation"));
        assertTrue(con.getString("FirstJoin").matches("\\d{4}-.*"));
        // AFK and vanish are saved as off, but the jail is kept.
        assertFalse(con.getBoolean("AFK") || con.getBoolean("Vanished"));
        assertTrue(con.getBoolean("Jailed"));
        // Five of the 60 jail seconds passed during the wait, leaving 55.
        assertEquals(55, con.getLong("JailInfo.time"));
        assertEquals("Alex", playerFile("Alex").getString("name"));
        assertNotNull(playerFile("Alex").getString("LastSeen"));
    }

    @Test
    void switchToOnlineWithoutPlayersFolderStillEnables() throws Exception {
        // Marks the data as converted under offline mode, with no players folder present.
        Files.writeString(file("settings.dat").toPath(), "HasConverted: true\nOnlineMode: false\n");
        onlineMode();
        start();
        assertTrue(type(":join Steve", ":op Steve", "Steve> /afk").contains("Steve is now away from keyboard!"));
        assertTrue(yaml("settings.dat").getBoolean("OnlineMode"));
    }

    @Test
    void uuidMigrationRenamesPlayerFilesOnFirstOnlineStart() throws Exception {
        profiles("Steve: " + STEVE + "\n");
        config("Pretend-Online-Mode", true);
        // A name-keyed file from before migration; its Muted value shows the contents carry over
        // to the new file.
        Files.writeString(file("players/Steve.yml").toPath(), "name: Steve\nMuted: true\n");
        Files.writeString(file("players/Nobody.yml").toPath(), "name: Nobody\n");
        assertFalse(start().contains(OFFLINE_WARNING));
        assertFalse(file("players/Steve.yml").exists());
        // a name the profile service does not know keeps its file as it was
        assertTrue(file("players/Nobody.yml").exists() && !file("players/null.yml").exists());
        assertTrue(yaml("players/" + STEVE + ".yml").getBoolean("Muted"));
        // After migration settings.dat records both the conversion and online mode.
        assertTrue(yaml("settings.dat").getBoolean("HasConverted") && yaml("settings.dat").getBoolean("OnlineMode"));
    }

    @Test
    void offlineToOnlineRenamesPlayerFilesToOnlineUuids() throws Exception {
        profiles("Steve: " + STEVE + "\nAlex: " + ALEX + "\n");
        Files.writeString(file("settings.dat").toPath(), "HasConverted: true\nOnlineMode: false\n");
        // These files start out keyed by the offline UUIDs from uuid().
        Files.writeString(file("players/" + uuid("Steve") + ".yml").toPath(), "name: Steve\n");
        Files.writeString(file("players/" + uuid("Alex") + ".yml").toPath(), "name: Alex\n");
        onlineMode();
        start();
        assertEquals("Steve", yaml("players/" + STEVE + ".yml").getString("name"));
        assertEquals("Alex", yaml("players/" + ALEX + ".yml").getString("name"));
        // The offline-keyed files are gone, renamed rather than copied.
        assertFalse(file("players/" + uuid("Steve") + ".yml").exists() || file("players/" + uuid("Alex") + ".yml").exists());
        assertTrue(yaml("settings.dat").getBoolean("OnlineMode"));
    }

    @Test
    void mailInOnlineModeNamesSenderAsTheProfileServiceDoes() throws Exception {
        // Alex has since been renamed Alexandra: the service knows the new name, the player file the old one.
        profiles("Steve: " + STEVE + "\nAlexandra: " + ALEX + "\n");
        onlineMode();
        start();
        // Each player joins with the UUID the service lists, and Alex still goes by Alex in game.
        type(":join Steve 127.0.0.1 " + STEVE, ":join Alex 127.0.0.1 " + ALEX, ":perm Alex pcommands.mail",
                ":perm Steve pcommands.mail", "Alex> /mail send Steve hi there");
        String out = type("Steve> /mail read");
        // Mail shows the sender by the service's name, Alexandra.
        assertTrue(out.contains("[Steve] From Alexandra: hi there"), out);
    }
}
