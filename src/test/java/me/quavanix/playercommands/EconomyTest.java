/*
 * Drives the economy commands and the shop and [PCommands] signs through the simulated server of
 * ServerTest. Each test calls start(), then feeds lines to type(): "Name> /cmd" runs a command as
 * that player, a bare line runs it from the console, and lines starting with ":" act on the world
 * (join, quit, give items, place or click a sign). The returned text holds every message, tagged
 * with who received it. Balances are read from that text or from the player's YAML file in the
 * players folder, named by the player's UUID.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class EconomyTest extends ServerTest {

    /**
     * Reads the sign at x, 64, 0 in "world" and joins its four lines with "|", so "|||" means
     * every line is empty, which is how a refused sign is left.
     */
    private String sign(int x) {
        return String.join("|", ((Sign) server.getWorld("world").getBlockAt(x, 64, 0).getState()).getLines());
    }

    @Test
    void balance() throws Exception {
        // The balance is written into Steve's file before start(), so the 25 seen below must come
        // from that file.
        YamlConfiguration steve = playerFile("Steve");
        steve.set("balance", 25);
        steve.save(file("players/" + uuid("Steve") + ".yml"));
        start();
        type(":join Steve", ":join Alex", ":perm Steve pcommands.balance");
        assertTrue(type("Steve> /balance").contains("[Steve] [PlayerCommands] Your Balance is: 25.0"));
        // pcommands.balance covers only one's own balance; looking at Alex needs
        // pcommands.balance.others, granted next.
        assertTrue(type("Steve> /balance Alex").contains("You do not have permission to do that!"));
        // Herobrine never joined, and a console balance with no name has no player to read.
        String out = type(":perm Steve pcommands.balance.others", "Steve> /balance Alex", "Steve> /balance Herobrine",
                "balance Steve", "balance");
        assertTrue(out.contains("Alex's balance is: 0.0"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] That player is not Online!"), out);
        assertTrue(out.contains("Steve's balance is: 25.0") && out.contains("[console] The console doesn't have a balance!"), out);
    }

    @Test
    void pay() throws Exception {
        start();
        // Steve starts with 30 from the console; only Steve holds pcommands.pay.
        type(":join Steve", ":join Alex", ":perm Steve pcommands.pay", "economy give Steve 30");
        // Traced: paying Alex 10 leaves 30 − 10 = 20; the 25 payment then changes nothing, as the
        // 20 checked below shows; "ten" is not a number; Herobrine never joined; Alex lacks the
        // permission; and the console is pointed to /economy give.
        String out = type("Steve> /pay Alex 10", "Steve> /pay Alex 25", "Steve> /pay Alex ten", "Steve> /pay Herobrine 5",
                "Alex> /pay Steve 5", "pay Steve 5", "balance Steve", "balance Alex");
        assertTrue(out.contains("[Steve] [PlayerCommands] You paid Alex a sum of 10 Dollars."), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You got paid 10 Dollars by Steve."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Invalid syntax! Correct usage: /pay <username> <amount>"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] This player hasn't joined the server yet!"), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You do not have permission to do that!"), out);
        assertTrue(out.contains("[console] To give a player money, use /economy give <player> <amount>"), out);
        assertTrue(out.contains("Steve's balance is: 20.0") && out.contains("Alex's balance is: 10.0"), out);
        // Alex is offline now, yet the 5 still lands in Alex's file: 10 + 5 = 15.
        out = type(":quit Alex", "Steve> /pay Alex 5");
        assertTrue(out.contains("[Steve] [PlayerCommands] You paid Alex a sum of 5 Dollars."), out);
        // Steve gets only the success line, and no text beginning "/pay".
        assertFalse(out.contains("[Steve] /pay"), out);
        assertEquals(15, playerFile("Alex").getDouble("balance"));
    }

    @Test
    void economyGiveAndTake() throws Exception {
        start();
        type(":join Steve", ":join Alex");
        // Traced: giving 50 then taking 20 leaves 30; taking 100 is refused as more than 30; give
        // without an amount is a syntax error; Herobrine never joined; Alex has no economy
        // permission.
        String out = type("economy give Steve 50", "economy take Steve 20", "economy take Steve 100", "economy give Steve",
                "economy give Herobrine 5", "Alex> /economy give Alex 5", "balance Steve");
        assertTrue(out.contains("[console] [PlayerCommands] You gave Steve a sum of 50 Dollars."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You received 50 Dollars from CONSOLE."), out);
        assertTrue(out.contains("[console] [PlayerCommands] You took from  Steve a sum of 20 Dollars."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You got taken away a sum of 20 Dollars."), out);
        assertTrue(out.contains("[console] [PlayerCommands] The target does not have that much money!"), out);
        assertTrue(out.contains("[console] [PlayerCommands] Invalid Syntax! Correct usage: /economy <give|take> <username> <amount>"), out);
        assertTrue(out.contains("This player hasn't joined the server yet!"), out);
        assertTrue(out.contains("You do not have permission to do that!"), out);
        assertTrue(out.contains("Steve's balance is: 30.0"), out);
        // Taking from an offline player writes straight to the file: 30 − 10 = 20.
        type(":quit Steve", "economy take Steve 10");
        assertEquals(20, playerFile("Steve").getDouble("balance"));
    }

    @Test
    void buySignsStackOnlyToTheItemsMaximum() throws Exception {
        start();
        // Steve already holds one diamond sword, and the sign sells one sword for 2.
        type(":join Steve", ":op Steve", ":hand Steve DIAMOND_SWORD", "economy give Steve 10",
                ":sign Steve 1 64 0 [Buy]|1|2|DIAMOND_SWORD", ":click Steve 1 64 0");
        // Swords do not stack, so the bought one takes slot 1 instead of joining the held one in
        // slot 0.
        assertTrue(type(":show Steve").contains("inventory: 0=DIAMOND_SWORD x1, 1=DIAMOND_SWORD x1"));
    }

    @Test
    void buyAndSellSigns() throws Exception {
        start();
        type(":join Steve", ":op Steve", ":join Alex");
        // Signs 1 to 4 are each bad in one way (quantity x, price y, unknown item NOTHING, Alex
        // without permission); sign 5 buys 2 diamonds for 5 and sign 6 sells 2 for 3.
        String out = type(":sign Steve 1 64 0 [Buy]|x|5|DIAMOND", ":sign Steve 2 64 0 [Sell]|2|y|DIAMOND",
                ":sign Steve 3 64 0 [Buy]|2|5|NOTHING", ":sign Alex 4 64 0 [Sell]|2|3|DIAMOND",
                ":sign Steve 5 64 0 [Buy]|2|5|DIAMOND", ":sign Steve 6 64 0 [Sell]|2|3|DIAMOND");
        assertTrue(out.contains("[Steve] [PlayerCommands] The second line (quantity) must be a number!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] The third line (price) must be a number!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Invalid item name. Use /iteminfo to get the correct name."), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You do not have permission to do that!"), out);
        // Every refused sign is blanked, while accepted ones get a §9 header and a $ before the
        // price.
        for (int x = 1; x <= 4; x++) assertEquals("|||", sign(x));
        assertEquals("§9[Buy]|2|$5|DIAMOND", sign(5));
        assertEquals("§9[Sell]|2|$3|DIAMOND", sign(6));

        // Traced from 0: the buy fails for money and the sell for items; after 20 is given, two
        // buys cost 10 and yield 4 diamonds, and one sell returns 3 for 2 diamonds, leaving 20 −
        // 10 + 3 = 13.
        out = type(":click Steve 5 64 0", ":click Steve 6 64 0", "economy give Steve 20", ":click Steve 5 64 0",
                ":click Steve 5 64 0", ":click Steve 6 64 0", "Steve> /balance", ":show Steve");
        assertTrue(out.contains("[Steve] [PlayerCommands] You don't have enough money to buy this."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You don't have the required items!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You bought 2 of Diamond! $5 has been taken from your balance."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You sold 2 of Diamond! $3 has been added to your balance."), out);
        assertTrue(out.contains("Your Balance is: 13.0") && out.contains("inventory: 0=DIAMOND x2"), out);
        // Selling the last 2 diamonds adds 3: 13 + 3 = 16, with nothing left in the inventory.
        out = type(":click Steve 6 64 0", "Steve> /balance", ":show Steve");
        assertTrue(out.contains("Your Balance is: 16.0") && out.contains("inventory: empty"), out);
        // a full inventory (one diamond short of a stack) gets nothing and pays nothing
        out = type(":give Steve DIAMOND 63", ":give Steve DIRT 2240", ":click Steve 5 64 0", "Steve> /balance", ":show Steve");
        // 2240 dirt is 35 stacks of 64; with the 63 diamonds that leaves room for one diamond,
        // short of the sign's 2, so the balance stays 16.
        assertTrue(out.contains("[Steve] [PlayerCommands] You don't have enough room in your inventory!"), out);
        assertTrue(out.contains("Your Balance is: 16.0") && out.contains("inventory: 0=DIAMOND x63, 1=DIRT x64"), out);
    }

    @Test
    void sellSignSellsItsAmountOncePerClick() throws Exception {
        start();
        // two stacks of 64, each exactly the sign's amount
        type(":join Steve", ":op Steve", ":give Steve DIAMOND 128", ":sign Steve 1 64 0 [Sell]|64|5|DIAMOND");
        String out = type(":click Steve 1 64 0", "Steve> /balance", ":show Steve");
        // One click sells only the sign's 64, for 5: slot 0 is emptied and slot 1 keeps its 64.
        assertTrue(out.contains("Your Balance is: 5.0") && out.contains("inventory: 1=DIAMOND x64"), out);
    }

    @Test
    void gameModeSignsSetTheirMode() throws Exception {
        start();
        type(":join Steve", ":op Steve");
        // Sign 3 names Spectator, which the third-line check refuses; the other two are accepted.
        String out = type(":sign Steve 1 64 0 [PCommands]|GameMode|Creative", ":sign Steve 2 64 0 [PCommands]|GameMode|Adventure",
                ":sign Steve 3 64 0 [PCommands]|GameMode|Spectator", ":click Steve 1 64 0", ":show Steve");
        assertTrue(out.contains("[Steve] [PlayerCommands] Gamemode sign has been created!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Third line MUST be Survival|Creative|Adventure!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Setting GameMode to Creative") && out.contains("game mode: CREATIVE"), out);
        out = type(":click Steve 2 64 0", ":show Steve");
        assertTrue(out.contains("[Steve] [PlayerCommands] Setting GameMode to Adventure.") && out.contains("game mode: ADVENTURE"), out);
        // The refused Spectator sign is left blank.
        assertEquals("|||", sign(3));
        // The create permission of every other sign
        out = type(":join Alex", ":perm Alex pcommands.signs.create.gamemode", ":sign Alex 4 64 0 [PCommands]|GameMode|Survival");
        // Alex is not an op, so this single permission is enough to create a GameMode sign.
        assertTrue(out.contains("[Alex] [PlayerCommands] Gamemode sign has been created!"), out);
    }

    @Test
    void healTimeWeatherAndWarpSigns() throws Exception {
        start();
        // The warp is set where Steve stands before moving, and the 5 damage gives the Heal sign
        // something to restore.
        type(":join Steve", ":op Steve", ":join Alex", "Steve> /setwarp market", ":move Steve 50 70 50", ":damage Steve 5");
        // Signs 5 to 7 are refused: Noon is neither day nor night, warp nowhere does not exist,
        // and Alex lacks permission to create signs.
        String out = type(":sign Steve 1 64 0 [PCommands]|Heal", ":sign Steve 2 64 0 [PCommands]|Time|Night",
                ":sign Steve 3 64 0 [PCommands]|Weather|Rain", ":sign Steve 4 64 0 [PCommands]|Warp|market",
                ":sign Steve 5 64 0 [PCommands]|Time|Noon", ":sign Steve 6 64 0 [PCommands]|Warp|nowhere",
                ":sign Alex 7 64 0 [PCommands]|Heal");
        assertTrue(out.contains("[Steve] [PlayerCommands] New sign has been created!"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Third line MUST be day|night"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Warp does not exist!"), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You do not have permission to do that!"), out);
        assertEquals("§5[PCommands]|§aHeal||", sign(1));
        for (int x = 5; x <= 7; x++) assertEquals("|||", sign(x));

        // Steve's clicks run heal, night and rain; Alex's click on the heal sign is refused for
        // want of permission.
        out = type(":click Steve 1 64 0", ":click Steve 2 64 0", ":click Steve 3 64 0", ":click Alex 1 64 0", ":show Steve");
        assertTrue(out.contains("[Steve] [PlayerCommands] You have been healed.") && out.contains("health: 20.0"), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Setting time to night."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] Setting weather to thunder."), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You do not have permission to do that!"), out);
        // Night sets the world time to 14000, and the Rain sign starts both a storm and thunder.
        assertEquals(14000, server.getWorld("world").getTime());
        assertTrue(server.getWorld("world").hasStorm() && server.getWorld("world").isThundering());
        type(":sign Steve 8 64 0 [PCommands]|Weather|Sun", ":click Steve 8 64 0");
        assertTrue(!server.getWorld("world").hasStorm() && !server.getWorld("world").isThundering());
        out = type(":click Steve 4 64 0", ":show Steve");
        // The warp returns Steve to where /setwarp ran, not to the 50 70 50 moved to.
        assertTrue(out.contains("[Steve] [PlayerCommands] Warping to market...") && out.contains("location: world 0.5 64.0 0.5"), out);
    }

    @Test
    void signColourNeedsItsPermission() throws Exception {
        start();
        // Steve, an op, has & codes turned into § colours; Alex's lines are kept as typed.
        type(":join Steve", ":op Steve", ":join Alex", ":sign Steve 2 64 0 &4Shop|&aopen", ":sign Alex 3 64 0 &4Shop|&aopen");
        assertEquals("§4Shop|§aopen||", sign(2));
        assertEquals("&4Shop|&aopen||", sign(3));
    }

    @Test
    void breakingSignsNeedsItsPermission() throws Exception {
        start();
        type(":join Steve", ":op Steve", ":join Alex", ":sign Steve 1 64 0 [PCommands]|Heal");
        // Without pcommands.signs.break Alex is refused and the sign stays.
        String out = type(":break Alex 1 64 0");
        assertTrue(out.contains("[Alex] [PlayerCommands] You do not have permission to do that!"), out);
        assertEquals("§5[PCommands]|§aHeal||", sign(1));
        out = type(":perm Alex pcommands.signs.break", ":break Alex 1 64 0");
        assertTrue(out.contains("[Alex] [PlayerCommands] This sign has been destroyed!"), out);
        // With the permission the sign block is removed, leaving air.
        assertEquals("AIR", server.getWorld("world").getBlockAt(1, 64, 0).getType().name());
    }
}
