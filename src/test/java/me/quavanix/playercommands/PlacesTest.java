/*
 * Tests the plugin's place commands (homes, spawn, warps, teleports and jails) by scripting player
 * actions and then checking replies, positions and saved YAML files. Each test starts from
 * players(), which opens the server with two ops and Bob without permissions, or from jailAlex,
 * which builds on it. Positions are checked through at, which reads a player's location back from
 * the server. Saved data is checked through the player file, spawn.yml, the files in the warps
 * folder and Jails.yml. Several tests pass names containing "../" to check that warp names cannot
 * reach files outside the warps folder.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class PlacesTest extends ServerTest {

    /**
     * The trailing space ends the z value, so "1.0" cannot match the start of a longer number such
     * as "1.05".
     */
    private boolean at(String name, String xyz) {
        return type(":show " + name).contains(name + " location: world " + xyz + " ");
    }

    /** Steve (op) and Alex (op) online, Bob without permissions. */
    private void players() throws Exception {
        start();
        type(":join Steve", ":op Steve", ":join Alex", ":op Alex", ":join Bob");
    }

    private String jailAlex(String time) throws Exception {
        players();
        // Steve sets jail "cell" at 7 66 7, facing yaw 90 and pitch 10, and Alex is moved to 20 70
        // 20 so that position can be stored and restored on release. It calls players() itself, so
        // callers must not start the server first.
        type(":move Steve 7 66 7", ":look Steve 90 10", "Steve> /setjail cell", ":move Alex 20 70 20");
        return type("jail Alex cell " + time);
    }

    @Test
    void setHomeSetsTheFirstHomeThenNamedOnes() throws Exception {
        players();
        // Before any home exists, a named /sethome is refused; the first home has to be the
        // unnamed one.
        has(type("Steve> /sethome base"), "[Steve] [PlayerCommands] Use only just /sethome first!");
        type(":move Steve 10 70 10");
        has(type("Steve> /sethome"), "[Steve] [PlayerCommands]Home set!");
        // The unnamed home is saved under the key "home".
        assertEquals(10.0, playerFile("Steve").getDouble("homes.home.x"));
        has(type("Steve> /sethome"), "[Steve] [PlayerCommands] You already have a home!");
        has(type("Steve> /sethome base"), "[Steve] [PlayerCommands]Home set!");
        assertTrue(playerFile("Steve").contains("homes.base.world"));
        has(type("Bob> /sethome"), "[Bob] [PlayerCommands] You do not have permission");
        // The console is refused with its own lowercase message.
        has(type("sethome"), "[console] only players can set homes.");
    }

    @Test
    void homeTakesThePlayerToItsHome() throws Exception {
        players();
        // The unnamed home is at 10 70 10 and "base" at 0 64 0; Steve then moves to 5 5 5 so each
        // teleport is visible in the position check.
        type(":move Steve 10 70 10", "Steve> /sethome", ":move Steve 0 64 0", "Steve> /sethome base", ":move Steve 5 5 5");
        has(type("Steve> /home"), "[Steve] [PlayerCommands] Teleporting you home.");
        assertTrue(at("Steve", "10.0 70.0 10.0"));
        has(type("Steve> /home base"), "[Steve] [PlayerCommands] Teleporting you to base.");
        assertTrue(at("Steve", "0.0 64.0 0.0"));
        has(type("Steve> /home attic"), "[Steve] [PlayerCommands] Error: That home doesn't exist");
        has(type("Alex> /home"), "[Alex] [PlayerCommands] Error: You have no home! Use /sethome first.");
        has(type("Bob> /home"), "[Bob] [PlayerCommands] You do not have permission");
        has(type("home"), "[console] Only players can go home.");
    }

    @Test
    void deleteHomeRemovesIt() throws Exception {
        players();
        type("Steve> /sethome");
        has(type("Steve> /delhome home"), "[Steve] [PlayerCommands]Home deleted.");
        assertFalse(playerFile("Steve").contains("homes.home"));
        // The deletehome alias finds the home already gone.
        has(type("Steve> /deletehome home"), "[Steve] [PlayerCommands]Error: That home doesn't exist");
        has(type("Bob> /delhome home"), "[Bob] [PlayerCommands] You do not have permission");
        has(type("delhome home"), "[console] Only players can delete homes.");
    }

    @Test
    void setSpawnStoresThePlayersLocation() throws Exception {
        players();
        // A yaw and pitch are set so the check below covers the facing as well as the position.
        type(":move Steve 5 65 5", ":look Steve 90 10");
        has(type("Steve> /setspawn"), "[Steve] [PlayerCommands] Spawn set!");
        YamlConfiguration spawn = yaml("spawn.yml");
        // Yaw and pitch are read as strings, so they must be stored as "90.0" and "10.0".
        assertEquals("world 5.0 65.0 5.0 90.0 10.0", spawn.getString("spawn.world") + " " + spawn.getDouble("spawn.x") + " "
                + spawn.getDouble("spawn.y") + " " + spawn.getDouble("spawn.z") + " " + spawn.getString("spawn.yaw") + " "
                + spawn.getString("spawn.pitch"));
        type(":move Steve 6 65 6");
        // Setting it again replaces the saved spawn and gets a different reply.
        has(type("Steve> /setspawn"), "[Steve] [PlayerCommands] New Spawn set!");
        assertEquals(6.0, yaml("spawn.yml").getDouble("spawn.x"));
        has(type("Bob> /setspawn"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void spawnTakesThePlayerToTheSpawn() throws Exception {
        players();
        // Before any spawn exists, /spawn only reports that.
        has(type("Steve> /spawn"), "[Steve] [PlayerCommands] no spawn has been set!");
        type(":move Steve 5 65 5", ":look Steve 90 10", "Steve> /setspawn", ":move Steve 30 70 30", ":look Steve 0 0");
        has(type("Steve> /spawn"), "[Steve] [PlayerCommands] Taking you to spawn.");
        // Both the position and the stored yaw and pitch are applied, overriding the 0 0 facing
        // set just before.
        assertTrue(type(":show Steve").contains("location: world 5.0 65.0 5.0 yaw 90.0 pitch 10.0"));
        has(type("Bob> /spawn"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void deleteSpawnRemovesIt() throws Exception {
        players();
        type("Steve> /setspawn");
        has(type("deletespawn"), "[console] [PlayerCommands] Spawn has been deleted!");
        // Deleting removes spawn.yml as a whole, not just its keys.
        assertFalse(file("spawn.yml").exists());
        has(type("Steve> /deletespawn"), "[Steve] [PlayerCommands] There is no spawn to delete!");
        has(type("Bob> /deletespawn"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void respawnIsAtTheSpawnSetWithSetSpawn() throws Exception {
        players();
        // 20 damage kills Steve, as the following check shows, so respawning can be observed.
        type(":move Steve 5 65 5", "Steve> /setspawn", ":move Steve 30 70 30", ":damage Steve 20");
        assertTrue(type(":show Steve").contains("(dead)"));
        type(":respawn Steve");
        // The respawn position is the spawn set above, not where Steve died.
        assertTrue(at("Steve", "5.0 65.0 5.0"));
    }

    @Test
    void setWarpStoresAWarpInsideTheWarpsFolder() throws Exception {
        players();
        type(":move Steve 8 64 8");
        has(type("Steve> /setwarp shop"), "[Steve] [PlayerCommands] Warp set!");
        // Each warp gets its own file named after it in the warps folder, with the coordinates at
        // the top level.
        assertEquals(8.0, yaml("warps/shop.yml").getDouble("x"));
        has(type("Steve> /setwarp shop"), "[Steve] [PlayerCommands] Warp already exists!");
        // A name with "../" is refused, and no file is created one folder up.
        has(type("Steve> /setwarp ../x"), "[Steve] [PlayerCommands] Invalid warp name!");
        assertFalse(file("x.yml").exists());
        has(type("Bob> /setwarp mine"), "[Bob] [PlayerCommands] You do not have permission");
        // A denied /setwarp must not leave a file behind.
        assertFalse(file("warps/mine.yml").exists());
    }

    @Test
    void warpTakesAPlayerToAWarp() throws Exception {
        players();
        type(":move Steve 8 64 8", "Steve> /setwarp shop", ":move Steve 0 64 0");
        has(type("Steve> /warp shop"), "[Steve] [PlayerCommands] Warping to shop...");
        assertTrue(at("Steve", "8.0 64.0 8.0"));
        // The console form names the player first, and both the console and the moved player get a
        // reply.
        has(type("warp Alex shop"), "[Alex] [PlayerCommands] Warping to shop...", "[console] [PlayerCommands] Warping Alex to shop...");
        assertTrue(at("Alex", "8.0 64.0 8.0"));
        has(type("warp Nobody shop"), "[console] [PlayerCommands] Player not found!");
        has(type("Bob> /warp shop"), "[Bob] [PlayerCommands] You do not have permission");
        // a warp file outside the warps folder must not be reachable by name
        YamlConfiguration outside = yaml("warps/shop.yml");
        // The copy holds valid warp data, so a refusal below can only come from the name, not from
        // an unreadable file.
        outside.save(file("secret.yml"));
        has(type("Alex> /warp ../secret", "warp Steve ../secret"), "[Alex] [PlayerCommands] Error: Warp does not exist!",
                "[console] [PlayerCommands] Error: Warp does not exist!");
    }

    @Test
    void deleteWarpRemovesOnlyAWarp() throws Exception {
        players();
        type("Steve> /setwarp shop", "Steve> /setspawn");
        has(type("deletewarp shop"), "[console] [PlayerCommands] shop has been deleted!");
        assertFalse(file("warps/shop.yml").exists());
        // "../spawn" would point at spawn.yml; it must be reported as no warp and leave the spawn
        // in place.
        has(type("deletewarp ../spawn"), "[console] [PlayerCommands] There is no warp to delete!");
        assertTrue(file("spawn.yml").exists());
        has(type("Bob> /deletewarp shop"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void teleportMovesToPlayersAndCoordinates() throws Exception {
        players();
        type(":move Alex 20 70 20");
        // Covers the four forms in turn: to a player, console moving one player to another, to
        // coordinates, and console moving a player to coordinates.
        type("Steve> /tp Alex");
        assertTrue(at("Steve", "20.0 70.0 20.0"));
        type(":move Steve 1 64 1", "teleport Alex Steve");
        assertTrue(at("Alex", "1.0 64.0 1.0"));
        type("Steve> /teleport 3 65 4");
        assertTrue(at("Steve", "3.0 65.0 4.0"));
        type("tp Alex 5 66 7");
        assertTrue(at("Alex", "5.0 66.0 7.0"));
        has(type("Steve> /tp Nobody"), "[Steve] [PlayerCommands] Player not found.");
        // Three non-numeric arguments are read as coordinates and rejected.
        has(type("Steve> /tp a b c"), "[Steve] [PlayerCommands] You must use NUMBERS for Coordinates.");
        has(type("Bob> /tp Steve"), "[Bob] [PlayerCommands] You do not have permission");
        // From the console, a single name is not enough.
        has(type("tp Steve"), "[console] Console usage: /tp <player> <target>");
    }

    @Test
    void teleportAllGathersEveryoneAtOnePlayer() throws Exception {
        players();
        type(":move Steve 9 64 9");
        // Every other online player is told whom they are being sent to, including Bob, who has no
        // permissions himself.
        has(type("Steve> /tpall"), "[Steve] [PlayerCommands] Teleporting all players to you.",
                "[Alex] [PlayerCommands] Teleporting you to Steve", "[Bob] [PlayerCommands] Teleporting you to Steve");
        assertTrue(at("Alex", "9.0 64.0 9.0") && at("Bob", "9.0 64.0 9.0"));
        type(":move Alex 2 64 2");
        // The console form needs a target name; without one it gets the console usage text.
        has(type("teleportall Alex"), "[console] [PlayerCommands] Teleporting all players to Alex",
                "[Steve] [PlayerCommands] Teleporting you to Alex");
        assertTrue(at("Steve", "2.0 64.0 2.0") && at("Bob", "2.0 64.0 2.0"));
        has(type("tpall Nobody"), "[console] [PlayerCommands] Target player not found!");
        has(type("tpall"), "[console] [PlayerCommands] Correct console usage: /tpall <target>");
        has(type("Bob> /tpall"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void teleportAskSendsARequest() throws Exception {
        players();
        has(type("Alex> /teleportask Steve"), "[Alex] [PlayerCommands] Request sent!",
                "[Steve] [PlayerCommands] Alex has just sent you a teleport request!");
        // A request to oneself, to an offline name, from Bob and from the console are each refused
        // with their own message.
        has(type("Steve> /teleportask Steve"), "[Steve] [PlayerCommands] You cannot teleport to yourself!");
        has(type("Alex> /teleportask Nobody"), "[Alex] [PlayerCommands] That player is not online!");
        has(type("Bob> /teleportask Steve"), "[Bob] [PlayerCommands] You do not have permission");
        has(type("teleportask Steve"), "[console] The console can't teleport!");
    }

    @Test
    void teleportAcceptBringsTheRequesterOnce() throws Exception {
        players();
        type(":move Steve 9 64 9", "Alex> /teleportask Steve");
        String out = type("Steve> /teleportaccept");
        has(out, "[Steve] [PlayerCommands] Teleporting Alex to you.", "[Alex] [PlayerCommands] Teleporting you to Steve.");
        // Accepting must finish without an internal error.
        assertFalse(out.contains("internal error"), out);
        assertTrue(at("Alex", "9.0 64.0 9.0"));
        // The request is used up by the first accept, so a second accept finds none.
        has(type("Steve> /teleportaccept"), "[Steve] [PlayerCommands] You have no teleport requests!");
        has(type("teleportaccept"), "[console] The console can't teleport!");
    }

    @Test
    void teleportDenyClearsTheRequest() throws Exception {
        players();
        type(":move Steve 9 64 9", ":move Alex 2 64 2", "Alex> /teleportask Steve");
        String out = type("Steve> /teleportdeny");
        has(out, "[Steve] [PlayerCommands] You denied Alex's teleport request.",
                "[Alex] [PlayerCommands] Your teleport request to Steve has been denied.");
        assertFalse(out.contains("internal error"), out);
        has(type("Steve> /teleportaccept"), "[Steve] [PlayerCommands] You have no teleport requests!");
        // Alex stays at 2 64 2, so the denied request moved no one.
        assertTrue(at("Alex", "2.0 64.0 2.0"));
        has(type("Bob> /teleportdeny"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void setJailStoresTheJailsLocation() throws Exception {
        players();
        type(":move Steve 7 66 7", ":look Steve 90 10");
        has(type("Steve> /setjail cell"), "[Steve] [PlayerCommands] Jail set!");
        YamlConfiguration jails = yaml("Jails.yml");
        // As with the spawn, yaw and pitch are read back as the strings "90.0" and "10.0".
        assertEquals("world 7.0 66.0 7.0 90.0 10.0", jails.getString("Jails.cell.world") + " " + jails.getDouble("Jails.cell.x")
                + " " + jails.getDouble("Jails.cell.y") + " " + jails.getDouble("Jails.cell.z") + " "
                + jails.getString("Jails.cell.yaw") + " " + jails.getString("Jails.cell.pitch"));
        has(type("Steve> /setjail cell"), "[Steve] [PlayerCommands] That jail already exists!");
        has(type("Steve> /setjail"), "[Steve] [PlayerCommands] Invalid syntax! Correct usage: /setJail <jail name>");
        has(type("Bob> /setjail pit"), "[Bob] [PlayerCommands] You do not have permission");
        // The denied /setjail must not add an entry.
        assertFalse(yaml("Jails.yml").contains("Jails.pit"));
    }

    @Test
    void jailSendsAPlayerToJailAndKeepsWhereItWas() throws Exception {
        has(jailAlex("10s"), "[Alex] [PlayerCommands] You have been jailed by CONSOLE for 10s!",
                "[console] [PlayerCommands] You have jailed Alex in cell for 10s.");
        // The jailed player is placed at the jail position with its facing.
        assertTrue(type(":show Alex").contains("location: world 7.0 66.0 7.0 yaw 90.0 pitch 10.0"));
        YamlConfiguration alex = playerFile("Alex");
        // "10s" is stored as the number 10, together with the jail name and Alex's position before
        // the jail.
        assertEquals("cell 10 world 20.0 70.0 20.0", alex.getString("JailInfo.jail") + " " + alex.getLong("JailInfo.time") + " "
                + alex.getString("LocationBeforeJail.world") + " " + alex.getDouble("LocationBeforeJail.x") + " "
                + alex.getDouble("LocationBeforeJail.y") + " " + alex.getDouble("LocationBeforeJail.z"));
        has(type("jail Alex cell 10s"), "[console] [PlayerCommands] That player is already jailed!");
        has(type("jail Steve pit 10s"), "[console] [PlayerCommands] That jail doesn't exist!");
        has(type("jail Nobody cell 10s"), "[console] [PlayerCommands] That player is not online!");
        // "soon" is not a valid time word.
        has(type("jail Steve cell soon"), "[console] [PlayerCommands] Invalid time!");
        has(type("Bob> /jail Steve cell 10s"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void jailedPlayerCannotBreakOrPlaceBlocks() throws Exception {
        jailAlex("1h");
        // A block is placed first so that breaking it can be checked.
        type(":block world 1 64 1 STONE");
        has(type(":break Alex 1 64 1"), "[Alex] [PlayerCommands] You can't break blocks while jailed!");
        type(":place Alex 2 64 2 DIRT");
        // Both of Alex's actions are undone: the stone stays and no dirt appears.
        assertEquals(Material.STONE, server.getWorld("world").getBlockAt(1, 64, 1).getType());
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(2, 64, 2).getType());
        // Steve is not jailed, so the same actions succeed for him, showing the blocks themselves
        // can be changed.
        type(":break Steve 1 64 1", ":place Steve 2 64 2 DIRT");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1, 64, 1).getType());
        assertEquals(Material.DIRT, server.getWorld("world").getBlockAt(2, 64, 2).getType());
    }

    @Test
    void jailCountdownReleasesThePlayerWhenTheTimeIsUp() throws Exception {
        jailAlex("2s");
        // After the first wait the two-second jail has not run out yet.
        type(":block world 1 64 1 STONE", ":wait 40");
        has(type(":break Alex 1 64 1"), "You can't break blocks while jailed!");
        // After the further wait the countdown has released Alex: breaking works and he is back at
        // 20 70 20.
        type(":wait 20");
        assertFalse(type(":break Alex 1 64 1").contains("jailed"));
        has(type(":show Alex"), "Alex location: world 20.0 70.0 20.0");
        assertEquals(Material.AIR, server.getWorld("world").getBlockAt(1, 64, 1).getType());
        // Release removes both the jail data and the stored previous position.
        assertFalse(playerFile("Alex").contains("JailInfo") || playerFile("Alex").contains("LocationBeforeJail"));
    }

    @Test
    void jailCountdownKeepsWhatChangedInThePlayersFileMeanwhile() throws Exception {
        jailAlex("1s");
        // Alex sets a home while jailed; the release must keep that home in the file and still
        // remove the jail data.
        type("Alex> /sethome", ":wait 40");
        assertTrue(playerFile("Alex").contains("homes.home.world"));
        assertFalse(playerFile("Alex").contains("JailInfo"));
    }

    @Test
    void unJailReleasesAPlayer() throws Exception {
        jailAlex("1h");
        has(type("unjail Alex"), "[Alex] [PlayerCommands] You have been unJailed by CONSOLE!",
                "[console] [PlayerCommands] You have unJailed Alex.");
        // Unjailing returns Alex to the position stored when he was jailed.
        has(type(":show Alex"), "Alex location: world 20.0 70.0 20.0");
        assertFalse(playerFile("Alex").contains("JailInfo") || playerFile("Alex").contains("LocationBeforeJail"));
        type(":place Alex 2 64 2 DIRT");
        // Alex can place blocks again once unjailed.
        assertEquals(Material.DIRT, server.getWorld("world").getBlockAt(2, 64, 2).getType());
        has(type("unjail Alex"), "[console] [PlayerCommands] That player is not jailed!");
        has(type("unjail Nobody"), "[console] [PlayerCommands] That player is not online!");
        has(type("Bob> /unjail Alex"), "[Bob] [PlayerCommands] You do not have permission");
    }

    @Test
    void deleteJailRemovesIt() throws Exception {
        players();
        type("Steve> /setjail cell", "Steve> /setjail pit");
        // Only the named jail is removed; the other jail stays in Jails.yml.
        has(type("deletejail cell"), "[console] [PlayerCommands] The jail has been deleted!");
        assertFalse(yaml("Jails.yml").contains("Jails.cell"));
        assertTrue(yaml("Jails.yml").contains("Jails.pit"));
        has(type("Steve> /deletejail cell"), "[Steve] [PlayerCommands] That jail does not exist!");
        has(type("Bob> /deletejail pit"), "[Bob] [PlayerCommands] You do not have permission");
    }
}
