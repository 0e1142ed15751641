/*
 * Tests the plug-in's Vault and Essentials integrations end to end. Each test sets config values,
 * starts the server with the named plug-ins, types scripted, console and player lines, and checks
 * the text they produce. Economy commands, buy signs and takes from offline players must use
 * Vault's currency names. Chat prefixes and suffixes, or Essentials display names, must show up in
 * list, whois, private messages and away notices. With Vault absent, turning its economy on logs a
 * warning and the plug-in's own economy answers in Dollars.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.bukkit.block.Sign;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class VaultEssentialsTest extends ServerTest {

    @Test
    void vaultEconomy() throws Exception {
        // Vault's currency names are written before start, so every amount message reads "Coins"
        // and the sign price is rewritten with the singular "Coin".
        Files.writeString(Files.createDirectories(dir.resolve("plugins/Vault")).resolve("config.yml"),
                "currency:\n  singular: Coin\n  plural: Coins\n");
        config("Vault.Economy", true);
        start("Vault");
        type(":join Steve", ":op Steve", ":join Alex");
        // The sign is given as its four lines joined by "|": [Buy], the amount 2, the price 4 and
        // the item DIAMOND.
        String out = type("economy give Steve 20", "Steve> /pay Alex 5", "economy take Steve 5",
                ":sign Steve 1 64 0 [Buy]|2|4|DIAMOND", ":click Steve 1 64 0", "Steve> /balance", "balance Alex", ":show Steve");
        assertTrue(out.contains("[console] [PlayerCommands] You gave Steve a sum of 20 Coins."), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You got paid 5 Coins by Steve."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You got taken away a sum of 5 Coins."), out);
        assertTrue(out.contains("[Steve] [PlayerCommands] You bought 2 of Diamond! Coin4 has been taken from your balance."), out);
        // Steve's balance: 20 given, minus 5 paid, minus 5 taken, minus 4 for the diamonds, leaves
        // 6.0. Alex holds the 5 he was paid, and the offline take of 3 below leaves him 2.0.
        assertTrue(out.contains("Your Balance is: 6.0") && out.contains("Alex's balance is: 5.0"), out);
        assertTrue(out.contains("inventory: 0=DIAMOND x2"), out);
        // A take from an offline player goes through Vault too
        assertTrue(type(":quit Alex", "economy take Alex 3", ":join Alex", "balance Alex").contains("Alex's balance is: 2.0"));
        // After the purchase the first line carries the blue colour code and the price line
        // carries the currency name.
        assertEquals("§9[Buy]|2|Coin4|DIAMOND",
                String.join("|", ((Sign) server.getWorld("world").getBlockAt(1, 64, 0).getState()).getLines()));
    }

    @Test
    void vaultChatAndPermissionNames() throws Exception {
        config("Vault.Chat", true, "Vault.Permissions", true, "Chat-Name", "Vault");
        start("Vault");
        type(":join Steve", ":op Steve", ":join Alex");
        String out = type("list", "whois Steve", "Steve> /message Alex hi", "Steve> /afk");
        // Steve's name is expected as prefix, name and suffix, and Alex's with a prefix only.
        assertTrue(out.contains("[console] [PlayerCommands] Online players: [Admin] Steve (builder), [Member] Alex\n"), out);
        assertTrue(out.contains("[console] Name: [Admin] Steve (builder)\n"), out);
        assertTrue(out.contains("[Alex] [[Admin] Steve (builder)-> me]hi"), out);
        assertTrue(out.contains("[Steve] [me->[Member] Alex]hi"), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] [Admin] Steve (builder) is now away from keyboard!"), out);
    }

    @Test
    void vaultChatNamesWithoutVaultPermissions() throws Exception {
        config("Vault.Chat", true, "Chat-Name", "Vault");
        start("Vault");
        type(":join Steve", ":op Steve");
        // Without Vault.Permissions only the suffix is added; the "[console] " right before the
        // name shows that no prefix appears.
        has(type("whois Steve", "Steve> /afk"), "[console] Name: Steve (builder)\n", "[Steve] [PlayerCommands] Steve (builder) is now away from keyboard!");
    }

    /**
     * With Essentials-DisplayName on, names come out as the display name "Stevie", and otherwise
     * as the plain "Steve". No Vault prefix or suffix appears in either case, because Chat-Name
     * selects Essentials even though Vault.Chat is on.
     */
    @ParameterizedTest
    @CsvSource({"true, Stevie", "false, Steve"})
    void essentialsNames(boolean displayName, String name) throws Exception {
        config("Essentials-Integration", true, "Essentials-DisplayName", displayName, "Chat-Name", "Essentials",
                "Vault.Chat", true);
        start("Vault", "Essentials");
        type(":join Steve", ":op Steve", ":join Alex");
        String out = type("list", "whois Steve", "Steve> /message Alex hi", "Steve> /afk");
        assertTrue(out.contains("[console] [PlayerCommands] Online players: " + name + ", Alex\n"), out);
        assertTrue(out.contains("[console] Name: " + name + "\n"), out);
        assertTrue(out.contains("[Alex] [" + name + "-> me]hi"), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] " + name + " is now away from keyboard!"), out);
    }

    @Test
    void withoutVaultTheOwnEconomyRuns() throws Exception {
        config("Vault.Economy", true);
        String log = start();
        // Without the Vault plug-in, start returns the startup log, and that log must contain the
        // integration warning.
        assertTrue(log.contains("[WARNING] [PlayerCommands] Vault Integration failed!"), log);
        String out = type(":join Steve", ":join Alex", ":op Steve", "economy give Steve 10", "Steve> /pay Alex 4",
                "Steve> /balance");
        // Steve's join greeting must still arrive after the failed integration.
        assertTrue(out.contains("[Steve] [PlayerCommands] You have no new mail."), out);
        assertTrue(out.contains("[Alex] [PlayerCommands] You got paid 4 Dollars by Steve."), out);
        // 10 given minus 4 paid leaves 6.0, and the pay message uses the plug-in's own currency
        // name, Dollars.
        assertTrue(out.contains("[Steve] [PlayerCommands] Your Balance is: 6.0"), out);
    }
}
