/*
 * Checks the plugin's listeners on the simulated server: join and quit messages and the player
 * file they write, chat handling (colour, curses, mute, AFK), the /pl reply, anti-build, creeper
 * explosions and god mode. Settings go to config(...) before start(), or are changed on the
 * running plugin's config, as in the creeper test.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

import me.quavanix.playercommands.API.PCommandsAPI;

class EventsTest extends ServerTest {

    /**
     * Returns the material at a block of "world", to check what placing, breaking or an explosion
     * left there.
     */
    static Material block(int x, int y, int z) {
        return Bukkit.getWorld("world").getBlockAt(x, y, z).getType();
    }

    @Test
    void joinGreetsWritesThePlayerFileAndTellsOfMail() throws Exception {
        // %p becomes the player's name and %s the server's, and %n splits the MOTD into two lines,
        // as the asserts show.
        config("onJoin", "&a%p arrived", "MOTD", "&3Hello %p on %s!%nHave fun");
        start();
        String out = type(":join Steve 10.1.2.3");
        assertTrue(out.contains("[console] Steve arrived"), out);
        assertTrue(out.contains("[Steve] Hello Steve on Stand-in Server!\n[Steve] Have fun"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You have no new mail."), out);
        assertEquals("Steve", playerFile("Steve").getString("name"));
        assertEquals("10.1.2.3", playerFile("Steve").getString("IPAddress"));
        // Alex mails Steve while Steve is offline, so Steve's next join reports new mail.
        type(":quit Steve", ":join Alex", ":perm Alex pcommands.mail", "Alex> /mail send Steve hello");
        out = type(":join Steve");
        assertTrue(out.contains("[Steve] [PlayerCommands] You have new mail. Use /mail read to read it."), out);
    }

    @Test
    void quitSaysGoodbyeAndLogsThePlayerOut() throws Exception {
        config("onLeave", "&c%p went away");
        start();
        type(":join Steve", ":join Alex", ":move Steve 5 65 7");
        String out = type(":quit Steve");
        assertTrue(out.contains("[Alex] Steve went away"), out);
        // The quit location is stored as world,x,y,z, and the player is then dropped from
        // PCommandsAPI.
        assertEquals("world,5,65,7", playerFile("Steve").getString("LastLocation"));
        assertNotNull(playerFile("Steve").getString("LastSeen"));
        assertNull(PCommandsAPI.getPCommandsPlayer(uuid("Steve")));
    }

    @Test
    void chatColoursCursesMutesAndClearsAfk() throws Exception {
        start();
        type(":join Steve", ":join Alex", ":perm Steve pcommands.chatcolor", ":perm Steve pcommands.afk", "Steve> /afk");
        // typeRaw keeps the § colour codes in the output; only Steve, who has pcommands.chatcolor,
        // gets &a turned into a colour.
        String out = typeRaw("Steve> &ahi", "Alex> &ahi");
        assertTrue(out.contains("[console] <Steve> \u00a7ahi"), out);
        assertTrue(out.contains("[console] <Alex> &ahi"), out);
        // Chatting ends Steve's AFK.
        assertTrue(out.contains("Steve \u00a73is no longer away from keyboard!"), out);
        out = type("Alex> oh damn it");
        // A curse word is masked with four stars and the sender warned, but the line is still
        // sent.
        assertTrue(out.contains("[Alex] [PlayerCommands] Please do not cuss!"), out);
        assertTrue(out.contains("[console] <Alex> oh **** it"), out);
        out = type("mute Alex", "Alex> hello");
        // A muted player's chat is stopped and never reaches the console.
        assertTrue(out.contains("[Alex] [PlayerCommands] You are muted!"), out);
        assertFalse(out.contains("<Alex> hello"), out);
    }

    @Test
    void movingOrRunningACommandClearsAfk() throws Exception {
        start();
        type(":join Steve", ":perm Steve pcommands.afk", "Steve> /afk");
        // Moving ends AFK, and so does running any command, here /list.
        assertTrue(type(":move Steve 3 64 3").contains("[Steve] [PlayerCommands] Steve is no longer away from keyboard!"));
        type("Steve> /afk");
        assertTrue(type("Steve> /list").contains("[Steve] [PlayerCommands] Steve is no longer away from keyboard!"));
    }

    @Test
    void pluginListAnswersOnlyPlAndPlugins() throws Exception {
        // pluginscmd replaces the listed plugins; its two names give "Plugins (2)".
        config("pluginscmd", "Alpha, Beta");
        start();
        type(":join Steve", ":join Alex", ":perm Alex pcommands.plugins.exempt");
        String out = typeRaw("Steve> /pl", "Steve> /PLUGINS");
        // Splitting on the whole reply with limit -1 and subtracting one counts its copies: /pl
        // and /PLUGINS each get it once, so 2.
        assertEquals(2, out.split("\\[Steve\\] \u00a7fPlugins \\(2\\): \u00a7aAlpha\u00a7f,\u00a7a Beta\n", -1).length - 1, out);
        // pcommands.plugins.exempt lets Alex's /pl pass without the custom reply.
        assertFalse(type("Alex> /pl").contains("Plugins ("));
        // Other commands that start with /pl are run
        out = type(":perm Steve pcommands.ptime", "Steve> /playertime night", ":show Steve");
        // /playertime also starts with /pl but runs as itself, fixing the player's time at 13000.
        assertTrue(out.contains("[Steve] [PlayerCommands] Your time was set to Night.") && !out.contains("Plugins ("), out);
        assertTrue(out.contains("Steve player time: 13000 fixed"), out);
    }

    @Test
    void antiBuildRefusesPlacingBreakingAndUsingWithoutBypass() throws Exception {
        config("AntiBuildEnabled", true);
        start();
        type(":join Steve", ":join Alex", ":block world 2 64 2 STONE");
        // Alex gets all three bypass permissions; Steve gets none.
        for (String permission : new String[] {"place", "break", "interact"})
            type(":perm Alex pcommands.antibuild.bypass." + permission);
        String refused = "[Steve] [PlayerCommands] You are not allowed to do this!";
        assertTrue(type(":place Steve 1 64 1 DIRT").contains(refused));
        assertEquals(Material.AIR, block(1, 64, 1));
        assertTrue(type(":break Steve 2 64 2").contains(refused));
        assertTrue(type(":click Steve 2 64 2").contains(refused));
        assertEquals(Material.STONE, block(2, 64, 2));
        // With the bypasses Alex places dirt and breaks the stone.
        assertFalse(type(":place Alex 1 64 1 DIRT", ":click Alex 2 64 2", ":break Alex 2 64 2").contains("not allowed"));
        assertEquals(Material.DIRT, block(1, 64, 1));
        assertEquals(Material.AIR, block(2, 64, 2));
    }

    @Test
    void creeperProtectionBlocksTheExplosionOrItsBlockDamage() throws Exception {
        start();
        type(":block world 0 64 0 STONE");
        // By default the creeper explodes but breaks no block.
        assertTrue(type(":creeper 0 64 1").contains("exploded, destroying 0 blocks"));
        assertEquals(Material.STONE, block(0, 64, 0));
        JavaPlugin plugin = (JavaPlugin) Bukkit.getPluginManager().getPlugin("PlayerCommands");
        // The setting is changed on the running plugin, so it is read when each explosion happens.
        plugin.getConfig().set("BlockCreeperExplosion", true);
        assertTrue(type(":creeper 0 64 1").contains("did not explode"));
        plugin.getConfig().set("BlockCreeperExplosion", false);
        plugin.getConfig().set("BlockCreeperBlockDamage", false);
        // With both protections off, the explosion destroys the stone.
        assertTrue(type(":creeper 0 64 1").contains("exploded, destroying 1 blocks"));
        assertEquals(Material.AIR, block(0, 64, 0));
    }

    @Test
    void godModeTakesNoDamageAndNoHunger() throws Exception {
        start();
        // God mode is tried against plain, block and entity damage and against hunger.
        type(":join Steve", ":op Steve", "Steve> /god", ":damage Steve 5", ":damage Steve 5 block", ":damage Steve 5 entity",
                ":hunger Steve 5");
        String out = type(":show Steve");
        assertTrue(out.contains("Steve health: 20.0\nSteve food: 20"), out);
        // A second /god turns it off: 20 − 5 = 15 health, and food ends at 5.
        out = type("Steve> /god", ":damage Steve 5", ":hunger Steve 5", ":show Steve");
        assertTrue(out.contains("Steve health: 15.0\nSteve food: 5"), out);
    }
}
