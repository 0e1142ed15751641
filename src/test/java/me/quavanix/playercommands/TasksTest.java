/*
 * Checks the plug-in's timed tasks and its interface for other plug-ins. Each test writes settings
 * before start(), then moves the clock with ':wait' ticks and reads what was printed or saved to
 * player files. The broadcast test also changes the live config between waits to check how the
 * next run reads it. The API test registers its own listener and calls the plug-in's static and
 * instance lookups directly.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import me.quavanix.playercommands.API.IAPI;
import me.quavanix.playercommands.API.PCommandsAPI;
import me.quavanix.playercommands.Languages.Language;
import me.quavanix.playercommands.listeners.PlayerGodModeToggleEvent;
import me.quavanix.playercommands.listeners.PlayerVanishToggleEvent;

class TasksTest extends ServerTest {

    /**
     * Looks up the running plug-in through Bukkit, so this only works after start().
     */
    static Main plugin() {
        return (Main) Bukkit.getPluginManager().getPlugin("PlayerCommands");
    }

    /** The broadcast messages in the order they reached the given receiver. */
    static List<String> broadcasts(String out, String receiver) {
        List<String> got = new ArrayList<>();
        // Collects the word after the tag, and only from lines addressed to that receiver whose
        // tag is followed by two spaces.
        Matcher m = Pattern.compile("\\[" + receiver + "\\] \\[PlayerCommands\\]  (\\w+)").matcher(out);
        while (m.find()) got.add(m.group(1));
        return got;
    }

    @Test
    void broadcasterSendsItsMessagesEveryIntervalInOrderOrAtRandom() throws Exception {
        config("BroadCaster-Enabled", true, "BroadCast-Interval", 2, "BroadCast-Messages", Arrays.asList("One", "Two", "Three"));
        start();
        type(":join Steve");
        // Nothing is broadcast within the first 199 ticks.
        assertTrue(broadcasts(type(":wait 199"), "Steve").isEmpty());
        String out = type(":wait 121");
        // Four messages arrive by tick 320, 40 ticks apart (2 seconds at 20 ticks a second), and
        // the list wraps back to the first.
        assertEquals(List.of("One", "Two", "Three", "One"), broadcasts(out, "Steve"));
        assertEquals(List.of("One", "Two", "Three", "One"), broadcasts(out, "console"));
        // Only 39 ticks after the last one, nothing more is sent.
        assertTrue(broadcasts(type(":wait 39"), "Steve").isEmpty());
        // a reload with fewer messages than the next index starts the list over
        assertEquals(List.of("Two"), broadcasts(type(":wait 40"), "Steve"));
        // A live config change is read on the next run; with one message and the index past it,
        // the list starts over.
        plugin().getConfig().set("BroadCast-Messages", List.of("Four"));
        assertEquals(List.of("Four"), broadcasts(type(":wait 40"), "Steve"));
        plugin().getConfig().set("BroadCast-Messages", List.of("One", "Two", "Three"));
        plugin().getConfig().set("Send-to-Console", false);
        plugin().getConfig().set("BroadCast-RandomOrder", true);
        out = type(":wait 1600");
        List<String> got = broadcasts(out, "Steve");
        // 1600 ticks / 40 = 40 broadcasts.
        assertEquals(40, got.size());
        assertTrue(got.containsAll(List.of("One", "Two", "Three")), out);
        List<String> inOrder = new ArrayList<>();
        for (int i = 1; i <= 40; i++) inOrder.add(List.of("One", "Two", "Three").get(i % 3));
        // The random run must differ from the fixed cycle of the same length and must still use
        // all three messages.
        assertNotEquals(inOrder, got);
        assertTrue(broadcasts(out, "console").isEmpty());
    }

    @Test
    void savesWriteEachOnlinePlayersStateEverySaveInterval() throws Exception {
        config("save-interval", 30);
        start();
        type(":join Steve", ":op Steve", "Steve> /god", "mute Steve");
        // Nothing is saved right away.
        assertFalse(playerFile("Steve").getBoolean("Godmode") || playerFile("Steve").getBoolean("Muted"));
        type(":wait 200");
        // By tick 200 the state is written.
        assertTrue(playerFile("Steve").getBoolean("Godmode") && playerFile("Steve").getBoolean("Muted"));
        type("Steve> /god", ":wait 599");
        assertTrue(playerFile("Steve").getBoolean("Godmode"));
        type(":wait 1");
        // The next save comes exactly 600 ticks (30 seconds) later, so 599 ticks are one short.
        assertFalse(playerFile("Steve").getBoolean("Godmode"));
    }

    @Test
    void lagShowsTheTicksPerSecondThatRan() throws Exception {
        start();
        type(":wait 250");
        // the meter keeps the last 100 ticks: a pause of more than 5 seconds among them brings it under 20
        Thread.sleep(5500);
        String out = type(":wait 10", "lag");
        Matcher tps = Pattern.compile("\\[console\\] \\[PlayerCommands\\] TPS: ([\\d.]+)").matcher(out);
        assertTrue(tps.find(), out);
        // The TPS reading must fall between 15 and 19.5, and memory use must be shown.
        assertTrue(Double.parseDouble(tps.group(1)) > 15 && Double.parseDouble(tps.group(1)) < 19.5, out);
        assertTrue(out.contains("[console] Memory: "), out);
    }

    @Test
    void apiServesOtherPlugins() throws Exception {
        start();
        type(":join Steve", ":op Steve");
        IAPI api = plugin().getApi();
        // Name lookup ignores case and returns the same server player object.
        assertSame(Bukkit.getPlayerExact("Steve"), api.getPlayer("steve"));
        assertSame(api.getPCommandsPlayer(uuid("Steve")), PCommandsAPI.getPCommandsPlayer(uuid("Steve")));
        assertEquals("Steve", PCommandsAPI.getPCommandsPlayer(uuid("Steve")).getName());
        assertEquals("Steve", PCommandsAPI.getPlayerName(uuid("Steve")));
        assertTrue(PCommandsAPI.getOfflinePCommandsPlayer("Steve").hasJoined());
        // A player who never joined has no record.
        assertNull(PCommandsAPI.getPCommandsPlayer(uuid("Alex")));

        List<String> heard = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onVanish(PlayerVanishToggleEvent e) {
                heard.add(e.getPlayer().getName() + " vanish " + e.vanishIsEnabled());
            }

            @EventHandler
            public void onGod(PlayerGodModeToggleEvent e) {
                heard.add(e.getPlayer().getName() + " god " + e.godModeIsEnabled());
            }
        }, plugin());
        type("Steve> /vanish", "Steve> /god", "Steve> /god");
        // Events fire once for each toggle, in order, and carry the new state.
        assertEquals(List.of("Steve vanish true", "Steve god true", "Steve god false"), heard);

        Files.writeString(file("Languages/locale_es.yml").toPath(), "greeting: '&aHola'\n");
        Language language = new Language(plugin());
        // '&a' is turned into a section-sign colour code, and the file found for 'es_ES' is the
        // 'es' locale.
        assertEquals("\u00a7aHola", language.getString("es_ES", "greeting"));
        assertNull(language.getString("es_ES", "farewell"));
        // A missing key or a missing locale gives null.
        assertNull(language.getString("fr_FR", "greeting"));
    }
}
