/*
 * Runs each player command of the plug-in on a live test server and checks what is printed and how
 * the player's state changes. Lines starting with ':' drive the server: join, op, give items,
 * damage, move and show a player's state. Lines of the form 'Name> /cmd' run a command as that
 * player, and bare lines run it from the console. Each test covers four cases: the op using the
 * command on itself, the console aiming it at the player who has no permissions, that player being
 * refused, and the console's usage or not-found replies. Printed lines carry their receiver in
 * brackets, so one output can show what each side saw.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.bukkit.World;
import org.junit.jupiter.api.Test;

class PlayerTweaksTest extends ServerTest {

    /**
     * Reply a player without the command's permission gets, here as seen by the non-op player.
     */
    static final String NOPERM = "[Alex] [PlayerCommands] You do not have permission to do that!";

    /** Starts the server with Steve (op) and Alex (no permissions) online. */
    void players() throws IOException {
        start();
        // The op is granted before the second join, so only the first player holds permissions and
        // the second can test refusals.
        type(":join Steve", ":op Steve", ":join Alex");
    }

    @Test
    void afk() throws Exception {
        players();
        // The first /afk turns the state on and is announced to the other player, not only to the
        // sender.
        has(type("Steve> /afk"), "[Alex] [PlayerCommands] Steve is now away from keyboard!");
        String out = type("Steve> /afk");
        has(out, "[Alex] [PlayerCommands] Steve is no longer away from keyboard!");
        // A second /afk must flip the state back, not announce it as turned on again.
        assertFalse(out.contains("is now away"), out);
        has(type("Alex> /afk"), NOPERM);
        // Run from the console, afk says nothing about being away, since the console has no such
        // state.
        assertFalse(type("afk").contains("away"));
    }

    @Test
    void clear() throws Exception {
        players();
        // Three diamonds were given, yet the inventory shows empty, so the whole inventory is
        // cleared and not just a stack.
        has(type(":give Steve DIAMOND 3", "Steve> /clear", ":show Steve"),
                "[Steve] [PlayerCommands] Inventory Cleared.", "Steve inventory: empty");
        // The console form takes a target, confirms to the console and also tells the target.
        has(type(":give Alex DIRT", "clear Alex", ":show Alex"), "[console] [PlayerCommands] Alex's Inventory was Cleared.",
                "[Alex] [PlayerCommands] Inventory Cleared.", "Alex inventory: empty");
        has(type("Alex> /clear"), NOPERM);
        // An unknown name gives not-found, and no name at all gives the console usage line.
        has(type("clear Nobody", "clear"), "[console] [PlayerCommands] Player not found.", "[console] Console usage:/clear <player>");
    }

    @Test
    void craftingTable() throws Exception {
        players();
        // The short and long names reach the same command, and ':show' proves that a crafting
        // window really opened.
        has(type("Steve> /ctable", ":show Steve"), "[Steve] [PlayerCommands] A Crafting Table has been open!",
                "Steve open inventory: WORKBENCH");
        has(type("craftingtable Alex", ":show Alex"), "[console] [PlayerCommands] Opened a Crafting Table for Alex.",
                "[Alex] [PlayerCommands] Opened a Crafting Table for you.", "Alex open inventory: WORKBENCH");
        has(type("Alex> /craftingtable"), NOPERM);
        has(type("ctable"), "[console] Correct Console usage: /ctable <user>");
    }

    @Test
    void feed() throws Exception {
        players();
        // Food starts at 5 and ends at 20 with saturation 20.0, so feeding fills both to the top.
        has(type(":hunger Steve 5", "Steve> /feed", ":show Steve"), "[Steve] [PlayerCommands] Your apetite was satisfied.",
                "Steve food: 20", "Steve saturation: 20.0");
        has(type(":hunger Alex 3", "feed Alex", ":show Alex"), "[console] [PlayerCommands] Alex's apetite has been satisfied.",
                "[Alex] [PlayerCommands] Your apetite was satisfied.", "Alex food: 20");
        has(type("Alex> /feed"), NOPERM);
        has(type("feed Nobody"), "[console] [PlayerCommands] Player not found.");
    }

    @Test
    void fly() throws Exception {
        players();
        has(type("Steve> /fly", ":show Steve"), "[Steve] [PlayerCommands] Flight mode enabled.", "Steve allow flight: true");
        // A second /fly turns flight back off, so the command toggles.
        has(type("Steve> /fly", ":show Steve"), "[Steve] [PlayerCommands] Flight mode disabled", "Steve allow flight: false");
        has(type("fly Alex", ":show Alex"), "[console] [PlayerCommands] Set fly mode Enabled forAlex.",
                "[Alex] [PlayerCommands] Set fly mode Enabled.", "Alex allow flight: true");
        has(type("Alex> /fly"), NOPERM);
        // An exact match proves the only output is the single console line and that no other
        // player is told anything.
        assertEquals("[console] [PlayerCommands] Nobody could not be found.\n", type("fly Nobody"));
    }

    @Test
    void furnace() throws Exception {
        players();
        String out = type("Steve> /furnace", ":show Steve", "furnace Alex", ":show Alex");
        has(out, "[Steve] [PlayerCommands] Furnace opened.", "Steve open inventory: FURNACE",
                "[console] [PlayerCommands] Opened furnace inventory for Alex",
                "[Alex] [PlayerCommands] Opened a furnace Inventory for you.", "Alex open inventory: FURNACE");
        // The typed command must never come back as a chat line.
        assertFalse(out.contains("] /furnace"), out);
        has(type("Alex> /furnace"), NOPERM);
        has(type("furnace"), "[console] Console usage: /furnace <target>");
    }

    @Test
    void gameMode() throws Exception {
        players();
        // The number 1 selects creative and 2 selects adventure.
        has(type("Steve> /gamemode 1", ":show Steve"), "[Steve] [PlayerCommands] Game mode set to creative.", "Steve game mode: CREATIVE");
        // 'spectator' is refused and the mode stays creative.
        has(type("Steve> /gamemode spectator", ":show Steve"), "[Steve] [PlayerCommands] Invalid game mode!", "Steve game mode: CREATIVE");
        has(type("gamemode 2 Alex", ":show Alex"), "[console] [PlayerCommands] Alex's game mode set to adventure.",
                "[Alex] [PlayerCommands] Game mode set to adventure.", "Alex game mode: ADVENTURE");
        // A refused call leaves the mode as it was.
        has(type("Alex> /gamemode 1", ":show Alex"), NOPERM, "Alex game mode: ADVENTURE");
        has(type("gamemode 1"), "[console] Console usage: /gamemode <survival|creative|adventure> <player>");
    }

    @Test
    void getLocation() throws Exception {
        players();
        // Position 12.7, 70, -3.2 is shown as 13, 70, -3, so each coordinate is rounded to the
        // nearest whole number; flooring would give 12 and -4.
        String out = type(":move Steve 12.7 70 -3.2", "Steve> /getlocation", "getlocation Steve");
        has(out, "[Steve] [PlayerCommands] Your current location is:", "[Steve] X: 13\n[Steve] Y: 70\n[Steve] Z: -3",
                "[console] [PlayerCommands] Steve's current location is:", "[console] X: 13");
        assertFalse(out.contains("] /getlocation"), out);
        has(type("Alex> /getlocation"), NOPERM);
        // The not-found reply points to /seen.
        has(type("getlocation Nobody"), "Player not found! To see where he was last seen, use /seen <player> !");
    }

    @Test
    void god() throws Exception {
        players();
        // With god mode on, 5 damage and hunger set to 2 leave health at 20.0 and food at 20.
        has(type("Steve> /god", ":damage Steve 5", ":hunger Steve 2", ":show Steve"),
                "[Steve] [PlayerCommands] God mode Enabled!", "Steve health: 20.0", "Steve food: 20");
        // The console turns god mode off for the op, so the next 5 damage counts: 20 - 5 = 15.0.
        // The op's own /god then turns it on again.
        String out = type("god Steve", ":damage Steve 5", ":show Steve", "Steve> /god");
        has(out, "[console] [PlayerCommands] God mode Disabled for Steve.", "[Steve] [PlayerCommands] God mode Disabled!",
                "Steve health: 15.0");
        assertFalse(out.contains("] /god"), out);
        has(type("Alex> /god"), NOPERM);
        has(type("god Nobody"), "[console] [PlayerCommands] Player not found!");
    }

    @Test
    void hat() throws Exception {
        players();
        // A stack of 2 stone goes to the helmet slot whole, leaving the hand empty.
        has(type(":hand Steve STONE 2", "Steve> /hat", ":show Steve"), "[Steve] [PlayerCommands] Hat set!",
                "Steve helmet: STONE x2", "Steve hand: none");
        // A second /hat swaps items: dirt x1 goes on the head and the old stone x2 returns to the
        // hand.
        has(type(":hand Steve DIRT", "Steve> /hat", ":show Steve"), "Steve helmet: DIRT x1", "Steve hand: STONE x2");
        String out = type(":hand Alex GOLD_INGOT", "hat Alex", ":show Alex", ":hand Steve DIRT", "Steve> /hat");
        has(out, "[console] [PlayerCommands] Hat set forAlex!",
                "[Alex] [PlayerCommands] Hat Set!", "Alex helmet: GOLD_INGOT x1", "Alex hand: none");
        assertFalse(out.contains("] /hat"), out);
        // The first hat emptied the target's hand, so this call is refused.
        has(type("hat Alex"), "[console] [PlayerCommands] The target must have an Item in hand!");
        // The console form swaps too: diamond x3 goes up and the gold ingot returns to the hand.
        has(type(":hand Alex DIAMOND 3", "hat Alex", ":show Alex"), "Alex helmet: DIAMOND x3", "Alex hand: GOLD_INGOT x1");
        has(type("Alex> /hat"), NOPERM);
    }

    @Test
    void head() throws Exception {
        players();
        // The head is a skull item with data value 3, named after and owned by the given player
        // name.
        has(type("Steve> /head Notch", ":show Steve"), "[Steve] [PlayerCommands] You have been given Notch's head.",
                "Steve hand: SKULL_ITEM:3 x1 name \"Notch's head\" owner Notch");
        // From the console, a quantity and a target give the target one stack of that size.
        String out = type("head Notch 2 Alex", ":show Alex", "Steve> /head Notch 2");
        has(out, "[console] [PlayerCommands] You gave 2 Notch's head.",
                "[Alex] [PlayerCommands] You have been given Notch's head.", "Alex hand: SKULL_ITEM:3 x2");
        assertFalse(out.contains("] /head"), out);
        // A quantity that is not a number is refused.
        has(type("Steve> /head Notch many"), "Quantity MUST be a number!");
        has(type("Alex> /head Notch"), NOPERM);
        // The console must name a target; the name of the head alone is not enough.
        has(type("head Notch"), "[console] This command is only for players!");
    }

    @Test
    void heal() throws Exception {
        players();
        // 7 damage is fully restored to 20.0.
        has(type(":damage Steve 7", "Steve> /heal", ":show Steve"), "[Steve] [PlayerCommands] You have been healed.", "Steve health: 20.0");
        has(type(":damage Alex 4", "heal Alex", ":show Alex"), "[console] [PlayerCommands] Alex has been healed.",
                "[Alex] [PlayerCommands] You have been healed.", "Alex health: 20.0");
        // The refused heal leaves health at 20 - 4 = 16.0.
        has(type(":damage Alex 4", "Alex> /heal", ":show Alex"), NOPERM, "Alex health: 16.0");
        has(type("heal"), "[console] Console usage: /heal <player>");
    }

    @Test
    void ignite() throws Exception {
        players();
        // Fire lasts 100 ticks, which is 5 seconds at 20 ticks a second.
        has(type("Steve> /ignite", ":show Steve"), "[Steve] [PlayerCommands] You are on fire!", "Steve fire ticks: 100");
        has(type("ignite Alex", ":show Alex"), "[console] [PlayerCommands] Alex has been set on fire.",
                "[Alex] [PlayerCommands] You are on fire!", "Alex fire ticks: 100");
        has(type("Alex> /ignite"), NOPERM);
        has(type("ignite Nobody"), "[console] [PlayerCommands] Player not found.");
    }

    @Test
    void inventorySee() throws Exception {
        players();
        // A player-type inventory view opens for the op.
        has(type("Steve> /inventorysee Alex", ":show Steve"), "[Steve] [PlayerCommands] Opening Alex's inventory.",
                "Steve open inventory: PLAYER");
        has(type("Steve> /inventorysee Nobody"), "[Steve] [PlayerCommands] Player not found.");
        // When refused, no inventory opens.
        has(type("Alex> /inventorysee Steve", ":show Alex"), NOPERM, "Alex open inventory: none");
        has(type("inventorysee Alex"), "[console] Only players can see inventories.");
    }

    @Test
    void itemInfo() throws Exception {
        players();
        // Shows material, display name, numeric id and stack size, one per line.
        has(type(":hand Steve DIAMOND_SWORD", "Steve> /iteminfo"),
                "[Steve] [PlayerCommands] Item: DIAMOND_SWORD\n[Steve] Name: Diamond Sword\n[Steve] ID: 276\n[Steve] Amount: 1");
        // Air counts as an empty hand.
        has(type(":hand Steve AIR", "Steve> /iteminfo"), "[Steve] [PlayerCommands] You must have an item in your hand!");
        has(type("Alex> /iteminfo"), NOPERM);
        has(type("iteminfo"), "[console] Only players can hold items.");
    }

    @Test
    void kill() throws Exception {
        players();
        // The refusal comes first, so the op is still at full health before it kills itself.
        has(type("Alex> /kill Steve", ":show Steve"), NOPERM, "Steve health: 20.0");
        // A dead player shows as health 0.0.
        has(type("Steve> /kill", ":show Steve"), "[Steve] [PlayerCommands] You have been killed.", "Steve health: 0.0 (dead)");
        has(type("kill Alex", ":show Alex"), "[console] [PlayerCommands] Alex has been killed.",
                "[Alex] [PlayerCommands] You have been killed.", "Alex health: 0.0 (dead)");
        has(type("kill Nobody"), "[console] [PlayerCommands] Player not found.");
    }

    @Test
    void killAll() throws Exception {
        players();
        has(type("Alex> /killall", ":show Steve"), NOPERM, "Steve health: 20.0");
        // The op's killall counts 1 and the op keeps 20.0 health, so the sender is not killed.
        has(type("Steve> /killall", ":show Steve", ":show Alex"), "[Steve] [PlayerCommands] Killed 1 players.",
                "[Alex] [PlayerCommands] You have been killed.", "Steve health: 20.0", "Alex health: 0.0 (dead)");
        // The second player is respawned first. The console is not a player, so both online
        // players are killed and counted.
        has(type(":respawn Alex", "killall", ":show Steve", ":show Alex"), "[console] [PlayerCommands] Killed 2 players.",
                "Steve health: 0.0 (dead)", "Alex health: 0.0 (dead)");
    }

    @Test
    void lightning() throws Exception {
        players();
        // A stone block is placed first, and the strike is reported at that block's coordinates.
        has(type(":block world 0 65 5 STONE", "Steve> /lightning"), "[Steve] [PlayerCommands] boom!",
                "Lightning struck world at 0.0, 65.0, 5.0");
        // The console form strikes at the target's position, 20, 64, 30, and tells the target.
        has(type(":move Alex 20 64 30", "lightning Alex"), "[console] [PlayerCommands] boom!",
                "Lightning struck world at 20.0, 64.0, 30.0", "[Alex] [PlayerCommands] Ouch! That must have hurt.");
        String out = type("Alex> /lightning Steve");
        has(out, NOPERM);
        // A refused call must not strike anywhere.
        assertFalse(out.contains("struck"));
        has(type("lightning"), "[console] Correct console usage: /lightning <player>");
    }

    @Test
    void playerTime() throws Exception {
        players();
        // The player sees the time asked for, whatever the world's time
        type("time 14000 world");
        // 'fixed' means the player's clock is pinned at 6000 and does not follow the world's
        // 14000.
        has(type("Steve> /ptime 6000", ":show Steve"), "[Steve] [PlayerCommands] Your Time was set to6000",
                "Steve player time: 6000 fixed");
        // Both 24001 and -1 lie outside 0 to 24000, so each is refused and 6000 is kept.
        for (String time : new String[] {"24001", "-1"})
            has(type("Steve> /ptime " + time, ":show Steve"), "[Steve] [PlayerCommands] Time must be from 0-24000!",
                    "Steve player time: 6000 fixed");
        // 'reset' hands the player's clock back to the world.
        has(type("Steve> /ptime reset", ":show Steve"), "[Steve] [PlayerCommands] Your time has been reset.", "Steve player time: world");
        // A word that is neither a number nor a known time gives a different reply from an
        // out-of-range number.
        has(type("Steve> /ptime dusk"), "[Steve] [PlayerCommands] Correct usage: Time MUST be from 1 to 24000!");
        has(type("playertime night Alex", ":show Alex"), "[console] [PlayerCommands] Alex's time has been set to night.",
                "[Alex] [PlayerCommands] Your time has been set to night.", "Alex player time: 13000 fixed");
        has(type("ptime reset Alex", ":show Alex"), "Alex player time: world");
        has(type("Alex> /playertime day", ":show Alex"), NOPERM, "Alex player time: world");
        has(type("ptime day"), "[console] Usage for console: /ptime <time> <target>");
    }

    @Test
    void playerWeather() throws Exception {
        players();
        // Rain is stored as DOWNFALL and sun as CLEAR, while reset hands the weather back to the
        // world.
        has(type("Steve> /pweather rain", ":show Steve"), "[Steve] [PlayerCommands] Your Weather has been set to Rain.",
                "Steve player weather: DOWNFALL");
        has(type("Steve> /pweather reset", ":show Steve"), "[Steve] [PlayerCommands] Your Weather has been reset.",
                "Steve player weather: world");
        // Only sun, rain and reset are accepted.
        has(type("Steve> /pweather snow"), "[Steve] [PlayerCommands] Weather must be sun, rain or reset!");
        has(type("playerweather sun Alex", ":show Alex"), "[console] [PlayerCommands] Alex's weather has been set to Sun.",
                "[Alex] [PlayerCommands] Your weather has been set to Sun.", "Alex player weather: CLEAR");
        has(type("Alex> /playerweather rain", ":show Alex"), NOPERM, "Alex player weather: CLEAR");
        has(type("pweather sun"), "[console] Console usage: /pweather <type> <player>");
    }

    @Test
    void reloadChunk() throws Exception {
        players();
        // The test reaches the server's world directly so it can unload chunks and check them
        // afterwards.
        World world = server.getWorld("world");
        world.unloadChunk(0, 0);
        // The command prints nothing, so success is checked only through the chunk being loaded
        // again.
        assertEquals("", type("Steve> /reloadchunk"));
        assertTrue(world.isChunkLoaded(0, 0));
        // x = 40 and z = 40 lie in chunk 2, 2, since 40 / 16 rounds down to 2.
        type(":move Alex 40 64 40");
        world.unloadChunk(2, 2);
        type("reloadchunk Alex");
        assertTrue(world.isChunkLoaded(2, 2));
        has(type("Alex> /reloadchunk"), NOPERM);
        has(type("reloadchunk Nobody"), "[console] [PlayerCommands] Player not found!");
    }

    @Test
    void setItemLore() throws Exception {
        players();
        // An underscore in the argument becomes a space, so 'My_Lore' is stored as 'My Lore'.
        has(type(":hand Steve DIAMOND_SWORD", "Steve> /setitemlore My_Lore", ":show Steve"),
                "[Steve] [PlayerCommands] Item lore set!", "Steve hand: DIAMOND_SWORD x1 lore [My Lore]");
        // The line ends after 'x1', proving the refused call added no lore.
        has(type(":hand Alex STICK", "Alex> /setitemlore Old", ":show Alex"), NOPERM, "Alex hand: STICK x1\n");
        has(type("setitemlore Old"), "[console] [PlayerCommands] Console usage: /setitemlore <lore> <target player>");
        has(type(":hand Steve AIR", "Steve> /setitemlore Old"), "[Steve] [PlayerCommands] You must have an item in your hand!");
    }

    @Test
    void setItemName() throws Exception {
        players();
        // '&6' becomes a colour code that type() strips, and the underscore becomes a space,
        // leaving the name 'Big Sword'.
        has(type(":hand Steve DIAMOND_SWORD", "Steve> /setitemname &6Big_Sword", ":show Steve"),
                "[Steve] [PlayerCommands] Renamed item.", "Steve hand: DIAMOND_SWORD x1 name \"Big Sword\"");
        has(type(":hand Alex STICK", "setitemname Wand Alex", ":show Alex"), "[console] [PlayerCommands] Renamed Alex's Item in hand.",
                "[Alex] [PlayerCommands] Your Item in hand has been renamed.", "Alex hand: STICK x1 name \"Wand\"");
        // A refused rename keeps the earlier name.
        has(type("Alex> /setitemname Rod", ":show Alex"), NOPERM, "name \"Wand\"");
        has(type("setitemname"), "[console] [PlayerCommands] Console usage: /setitemname <name> <target player>");
        // An empty hand gets different replies for a player and for the console.
        has(type(":hand Steve AIR", "Steve> /setitemname Rod", "setitemname Rod Steve"),
                "[Steve] [PlayerCommands] You must have an item in your hand!",
                "[console] [PlayerCommands] The target must have an Item in hand!");
    }

    @Test
    void speed() throws Exception {
        players();
        // Speed 10 gives walk speed 1.0 and speed 3 gives 0.3, so the stored value is the number
        // divided by 10.
        has(type("Steve> /speed 10", ":show Steve"), "[Steve] [PlayerCommands] Set walk speed to 10.", "Steve walk speed: 1.0");
        // 11 and 0 fall outside 1 to 10, so both are refused and 1.0 is kept.
        for (String speed : new String[] {"11", "0"})
            has(type("Steve> /speed " + speed, ":show Steve"), "[Steve] [PlayerCommands] Speed can only be from 1-10!",
                    "Steve walk speed: 1.0");
        has(type("Steve> /speed fast"), "[Steve] [PlayerCommands] Speed must be a whole number!");
        has(type("speed 3 Alex", ":show Alex"), "[console] [PlayerCommands] Set Alex's walk speed to 3.",
                "[Alex] [PlayerCommands] Set your walk speed to 3", "Alex walk speed: 0.3");
        has(type("Alex> /speed 5", ":show Alex"), NOPERM, "Alex walk speed: 0.3");
        has(type("speed 5"), "[console] Console usage: /speed <number> <player>");
    }

    @Test
    void starve() throws Exception {
        players();
        // Starving drops health to 1.0, food and saturation to 0 and sets exhaustion to 4.0.
        has(type("Steve> /starve", ":show Steve"), "Steve health: 1.0", "Steve food: 0", "Steve saturation: 0.0", "Steve exhaustion: 4.0");
        has(type("starve Alex", ":show Alex"), "[console] [PlayerCommands] AlexIs now Starving.",
                "[Alex] [PlayerCommands] You have been set to Starve.", "Alex health: 1.0", "Alex food: 0");
        has(type(":respawn Alex", "Alex> /starve", ":show Alex"), NOPERM, "Alex food: 0");
        has(type("starve"), "[console] Correct console usage: /starve <player>");
    }

    @Test
    void suicide() throws Exception {
        players();
        // A refused suicide leaves health at 20.0.
        has(type("Alex> /suicide", ":show Alex"), NOPERM, "Alex health: 20.0");
        // The death is announced to the other player.
        has(type("Steve> /suicide", ":show Steve"), "[Alex] [PlayerCommands] Steve took their own life.", "Steve health: 0.0 (dead)");
        has(type("suicide"), "[console] Only players can commit suicide.");
    }

    @Test
    void time() throws Exception {
        players();
        World world = server.getWorld("world");
        has(type("Steve> /time night"), "[Steve] [PlayerCommands] Set time to night");
        // /time night sets the world clock to 13000.
        assertEquals(13000, world.getTime());
        // The console form needs a world name.
        has(type("time 6000 world"), "[console] [PlayerCommands] Time has been set to 6000 in world");
        assertEquals(6000, world.getTime());
        has(type("Alex> /time day"), NOPERM);
        has(type("time day nowhere"), "[console] World does not exist!");
        // An unknown world changes nothing.
        assertEquals(6000, world.getTime());
    }

    @Test
    void vanish() throws Exception {
        players();
        // Vanish hides the player from every other online player.
        has(type("Steve> /vanish", ":show Steve"), "[Steve] [PlayerCommands] Vanish Enabled!", "Steve hidden from: Alex\n");
        // A player who joins later is hidden from as well.
        has(type(":join Bob", ":show Steve"), "Steve hidden from: Alex, Bob\n");
        has(type("Steve> /vanish", ":show Steve"), "[Steve] [PlayerCommands] Vanish Disabled!", "Steve hidden from: nobody");
        has(type("vanish Alex", ":show Alex"), "[console] [PlayerCommands] Alex has been vanished!", "Alex hidden from: Steve, Bob\n");
        // The refused call leaves the op visible to all.
        has(type("Alex> /vanish Steve", ":show Steve"), NOPERM, "Steve hidden from: nobody");
        has(type("vanish Nobody"), "[console] [PlayerCommands] Player not Found.");
    }
}
