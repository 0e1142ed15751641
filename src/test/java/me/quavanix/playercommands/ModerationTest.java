/*
 * Runs the plugin's moderation, chat and server-info commands through a scripted server and checks
 * the replies they produce. Each test starts the server, feeds a sequence of lines to type, and
 * passes the collected output to has with the texts it expects. Lines written as "Name> /cmd" come
 * from that player and bare lines from the console, as the "[Alex]" and "[console]" prefixes in
 * the expectations show. Lines starting with a colon set up the scene (joins, quits, ops,
 * permissions, moves, waits). Several tests also read the saved player files afterwards to check
 * what the commands stored.
 */
package me.quavanix.playercommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class ModerationTest extends ServerTest {

    /**
     * Expected denial text; tests prefix it with "[Bob] " so the match only succeeds for the
     * player without permissions.
     */
    private static final String NO_PERM = "[PlayerCommands] You do not have permission to do that!";

    /** Steve (no permissions), Alex (op) and Bob (no permissions) online. */
    private void startWithPlayers() throws Exception {
        start();
        type(":join Steve", ":join Alex", ":op Alex", ":join Bob");
    }

    @Test
    void ban() throws Exception {
        startWithPlayers();
        // Steve goes offline first, so the ban targets an offline name and the final ":join Steve"
        // shows the refused login with the stored reason.
        type(":quit Steve");
        // Order matters: Bob is refused, Alex bans with a reason, the console's repeat hits
        // "already banned", and the bare "ban" gets the usage text. Reason words come back each
        // followed by a space, so "griefing again" is shown as "griefing again ".
        String out = type("Bob> /ban Steve", "Alex> /ban Steve griefing again", "ban Steve", "ban", ":join Steve");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] You have banned Steve permanently.",
                "[Bob] [PlayerCommands] Steve has been banned for griefing again .",
                "[console] [PlayerCommands] That player is already banned!",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /ban <player> [reason]",
                "Steve lost connection: You are banned from this server!\n[INFO] Reason: griefing again \n");
    }

    @Test
    void banIp() throws Exception {
        startWithPlayers();
        // The ban is announced to other online players (Steve sees it), and Eve joining from the
        // banned address is refused with the reason "spam ".
        String out = type("Bob> /banip 10.0.0.9", "Alex> /banip 10.0.0.9 spam", "banip 10.0.0.9", "banip",
                ":join Eve 10.0.0.9");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] You have banned 10.0.0.9 permanently.",
                "[Steve] [PlayerCommands] The IP 10.0.0.9 has been banned for spam .",
                "[console] [PlayerCommands] That IP is already banned!",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /banIP <IP address> [reason]",
                "Eve lost connection: Your IP address is banned from this server!\n[INFO] Reason: spam \n");
    }

    @Test
    void temporaryBan() throws Exception {
        startWithPlayers();
        // "temporaryban Steve" with no time word gets the usage text before Alex bans; the
        // console's later ban of the same player then hits "already banned". Carl has never
        // joined, yet he can still be banned by name.
        String out = type("Bob> /temporaryban Steve 1d grief", "temporaryban Steve", "Alex> /temporaryban Steve 1d grief",
                "temporaryban Steve 1d grief", ":join Steve", "temporaryban Carl 1d", ":join Carl");
        has(out, "[Bob] " + NO_PERM,
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /temporaryBan <player> <time> [reason]",
                "[Alex] [PlayerCommands] The player Steve has been banned until ",
                "[console] [PlayerCommands] That player is already banned!",
                "Steve lost connection: You are banned from this server!\n[INFO] Reason: grief \n[INFO] Your ban will be removed on",
                // A player and one time word are enough
                "[console] [PlayerCommands] The player Carl has been banned until ", "Carl lost connection: You are banned");
    }

    @Test
    void temporaryBanIp() throws Exception {
        startWithPlayers();
        type(":join Carl 10.0.0.5", ":quit Carl");
        String out = type("Bob> /temporarybanip 10.0.0.7 1h spam", "temporarybanip 10.0.0.7", "temporarybanip 10.1.1.1 30s",
                "Alex> /temporarybanip 10.0.0.7 1h spam", "temporarybanip 10.0.0.7 1h spam", "temporarybanip Carl 2h alt",
                "temporarybanip Nobody 1h x", ":join Eve 10.0.0.7", ":join Dan 10.0.0.5", ":join Fay 10.1.1.1");
        has(out, "[Bob] " + NO_PERM, "[console] [PlayerCommands] The IP 10.1.1.1 has been banned until ",
                "Fay lost connection: Your IP address is banned from this server!",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /temporaryBanIp <IP address> <time> [reason]",
                "[Alex] [PlayerCommands] The IP 10.0.0.7 has been banned until ",
                "[console] [PlayerCommands] That IP is already banned!",
                "[console] [PlayerCommands] The IP 10.0.0.5 has been banned until ",
                "[console] [PlayerCommands] We don't that player's IP recorded. Please try /temporaryBanIp <IP address>",
                "Eve lost connection: Your IP address is banned from this server!\n[INFO] Reason: spam \n[INFO] Your ban will be removed on",
                "Dan lost connection: Your IP address is banned from this server!\n[INFO] Reason: alt \n",
                "[Bob] [PlayerCommands] The player Carl has been banned until ", "[Bob] [PlayerCommands] The IP 10.1.1.1 has been");
        // An address given directly must never be announced as a player name.
        assertFalse(out.contains("The player 10."), out);
    }

    /** Each ban of an online player kicks it with the ban's reason, and the reply still names it. */
    @Test
    void banningAnOnlinePlayerKicksIt() throws Exception {
        start();
        // Each player gets its own address, so "banip Carl" and "banip Dan" resolve to those
        // players' addresses and kick only them.
        type(":join Steve 10.0.0.1", ":join Alex 10.0.0.2", ":join Bob 10.0.0.3", ":join Carl 10.0.0.4", ":join Dan 10.0.0.5",
                ":join Eve 10.0.0.6");
        // With no reason given, the kick text defaults to "You have been banned!"; with one, it is
        // the reason with its trailing space, such as "griefing ".
        String out = type("ban Steve", "ban Alex griefing", "temporaryban Bob 1d", "banip Carl", "banip Dan spam",
                "temporarybanip Eve 1h alt", "Steve> am I still here?", "Bob> am I still here?", "Eve> am I still here?");
        has(out, "Steve lost connection: You have been banned!", "Alex lost connection: griefing ",
                "Bob lost connection: You have been banned!", "Carl lost connection: You have been banned!",
                "Dan lost connection: spam ", "Eve lost connection: alt ",
                "[console] [PlayerCommands] You have banned Steve permanently.",
                "[console] [PlayerCommands] The player Bob has been banned until ",
                "[console] [PlayerCommands] The IP 10.0.0.6 has been banned until ");
        // None of the chat lines sent after the bans may appear, which shows the banned players
        // were disconnected.
        assertFalse(out.contains("am I still here?"), out);
    }

    @Test
    void pardon() throws Exception {
        startWithPlayers();
        // The console bans the offline Steve first, so the pardons below have something to lift.
        type(":quit Steve", "ban Steve");
        // Alex's pardon succeeds and is announced to Bob; the console's second pardon finds no
        // ban; the final join is welcomed.
        String out = type("Bob> /pardon Steve", "Alex> /pardon Steve", "pardon Steve", "pardon", ":join Steve");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] You have pardoned Steve.",
                "[Bob] [PlayerCommands] The player Steve has been unbanned!",
                "[console] [PlayerCommands] That player is not banned!",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /pardon <player>",
                "[Steve] Welcome to Stand-in Server, Steve!");
    }

    @Test
    void pardonIp() throws Exception {
        startWithPlayers();
        type("banip 10.0.0.9");
        String out = type("Bob> /pardonip 10.0.0.9", "Alex> /pardonip 10.0.0.9", "pardonip 10.0.0.9", "pardonip",
                ":join Eve 10.0.0.9");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] You have pardoned 10.0.0.9.",
                "[Bob] [PlayerCommands] The IP 10.0.0.9 has been unbanned!",
                "[console] [PlayerCommands] That IP is not banned!",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /pardonIP <IP address>",
                "[Eve] Welcome to Stand-in Server, Eve!");
        // The pardon command itself must not come back to Alex as plain text.
        assertFalse(out.contains("[Alex] /pardonip"), out);
    }

    @Test
    void banIpAndPardonIpTakeAnIpOrAPlayersRecordedIp() throws Exception {
        start();
        type(":join Steve 10.0.0.5", ":quit Steve");
        String out = type("banip Steve", "banip Nobody", ":join Mallory 10.0.0.5", "pardon Steve", "pardonip Steve",
                ":join Mallory 10.0.0.5");
        has(out, "[console] [PlayerCommands] You have banned 10.0.0.5 permanently.",
                "[console] [PlayerCommands] We don't that player's IP recorded. Please try /banIP <IP address>",
                "Mallory lost connection: Your IP address is banned from this server!\n[INFO] Reason: You have been banned!",
                "[console] [PlayerCommands] That player is not banned!", "[console] [PlayerCommands] You have pardoned 10.0.0.5.",
                "[Mallory] Welcome to Stand-in Server, Mallory!");
    }

    @Test
    void kick() throws Exception {
        startWithPlayers();
        // "kick Bob" gives no reason, so the announcement falls back to "You have been kicked!".
        String out = type("Bob> /kick Steve", "Alex> /kick Steve spamming chat", "kick Nobody", "kick", "kick Bob");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] You have kicked Steve.",
                "Steve lost connection: spamming chat", "[Bob] [PlayerCommands] [PlayerCommands] Steve has been kicked for spamming chat",
                "[console] [PlayerCommands] Player not found.",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /kick <player> [reason]",
                "[Alex] [PlayerCommands] [PlayerCommands] Bob has been kicked for You have been kicked!");
        // Kicking must finish without an internal error or a severe log line.
        assertFalse(out.contains("An internal error occurred") || out.contains("[SEVERE]"), out);
        // A kick still records when and where the player was last seen, as a comma-joined
        // "world,x,y,z" string for the freshly joined Steve.
        assertTrue(playerFile("Steve").getString("LastSeen") != null, out);
        assertEquals("world,0,64,0", playerFile("Steve").getString("LastLocation"));
    }

    @Test
    void mute() throws Exception {
        startWithPlayers();
        // "mute Nobody" reports the target as offline rather than unknown; Steve's chat afterwards
        // is refused.
        String out = type("Bob> /mute Steve", "Alex> /mute Steve", "mute Nobody", "mute", "Steve> hello");
        has(out, "[Bob] " + NO_PERM, "[Steve] [PlayerCommands] You have been muted!",
                "[Alex] [PlayerCommands] You have muted Steve.", "[console] [PlayerCommands] That player is not online!",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /mute <player>",
                "[Steve] [PlayerCommands] You are muted!");
        // A muted player's chat must not reach anyone.
        assertFalse(out.contains("hello"), out);
    }

    @Test
    void unmute() throws Exception {
        startWithPlayers();
        type("mute Steve");
        // After the unmute, Steve's chat reaches Bob again in the normal "<Steve> hello" form.
        String out = type("Bob> /unmute Steve", "Alex> /unmute Steve", "unmute", "Steve> hello");
        has(out, "[Bob] " + NO_PERM, "[Steve] [PlayerCommands] You have been unmuted!",
                "[Alex] [PlayerCommands] You have unmuted Steve.",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /unMute <player>", "[Bob] <Steve> hello");
    }

    @Test
    void forceCommand() throws Exception {
        startWithPlayers();
        // Steve gets the afk permission so the forced /afk passes Steve's own check and its
        // broadcast reaches Bob.
        type(":perm Steve pcommands.afk");
        // Forcing Alex (the op) is refused; an unknown target gets "Player not found!"; only the
        // last line actually runs /afk as Steve.
        String out = type("Bob> /forcecommand Steve afk", "Alex> /forcecommand Alex afk", "forcecommand Nobody afk",
                "Alex> /forcecommand Steve afk");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] You cannot force this user to run a command!",
                "[console] [PlayerCommands] Player not found!", "[Steve] [PlayerCommands] Running /afk ",
                "[Bob] [PlayerCommands] Steve is now away from keyboard!", "[Alex] [PlayerCommands] Forced Steve to run /afk ");
    }

    @Test
    void mail() throws Exception {
        startWithPlayers();
        // Steve is offline when the mail is sent, so it is held and announced on his next join.
        type(":perm Steve pcommands.mail", ":quit Steve");
        // The console may not use mail at all; sending to a never-joined name fails; bare /mail
        // gets the usage text.
        String out = type("Bob> /mail read", "mail read", "Alex> /mail send Nobody hi", "Alex> /mail",
                "Alex> /mail send Steve hello there", ":join Steve", "Steve> /mail read", "Steve> /mail clear", "Steve> /mail read");
        has(out, "[Bob] " + NO_PERM, "[console] Only players can use mail.", "This player hasn't joined yet!",
                "[Alex] [PlayerCommands] Invalid syntax! Correct usage: /mail <read|send <player> <message>|clear>",
                "[Alex] [PlayerCommands] Mail sent!", "[Steve] [PlayerCommands] You have new mail. Use /mail read to read it.",
                "[Steve] From Alex: hello there\n", "[Steve] [PlayerCommands] Mail cleared!",
                "[Steve] [PlayerCommands] You have no mail.");
        // After a clear, the saved mail list is empty and the new-mail flag is off, matching the
        // "no mail" reply.
        assertTrue(playerFile("Steve").getStringList("mails").isEmpty() && !playerFile("Steve").getBoolean("newMail"));
    }

    @Test
    void mailKeepsSenderAndTextThroughAFileAndARestart() throws Exception {
        startWithPlayers();
        type(":perm Steve pcommands.mail");
        // The text mixes a colon, digits and an ampersand to check none of them are lost or split
        // when stored and read back.
        String text = "meet at 5: bring 2 maps, a pick & torches";
        String out = type("Alex> /mail send Steve " + text, "Steve> /mail read");
        has(out, "[Steve] [PlayerCommands] You have 1 new mail! Use /mail read to read it!", "[Steve] From Alex: " + text + "\n");
        // The stored entry names the sender by UUID, not by name, followed by "&3: " and the text;
        // reading it turns the UUID back into "Alex".
        assertEquals("From " + uuid("Alex") + "&3: " + text, playerFile("Steve").getStringList("mails").get(0));
        // Restarting from the same folder shows the mail is read back from the saved file, not
        // from memory.
        server.shutdown();
        server = standin.server.StandInServer.start(dir.toFile());
        // Steve rejoins and gets the mail permission again before reading.
        out = type(":join Steve", ":perm Steve pcommands.mail", "Steve> /mail read");
        has(out, "[Steve] From Alex: " + text + "\n");
    }

    @Test
    void me() throws Exception {
        startWithPlayers();
        // From the console the actor is shown as CONSOLE.
        String out = type("Bob> /me waves", "Alex> /me waves hello", "me", "me dances");
        has(out, "[Bob] " + NO_PERM, "[Steve] * Alex waves hello", "[Bob] * Alex waves hello",
                "[console] [PlayerCommands] Invalid syntax! Correct usage: /me <action>", "[Steve] * CONSOLE dances");
    }

    @Test
    void message() throws Exception {
        startWithPlayers();
        // The console cannot send private messages; the sender and receiver each see their own
        // form of the line, both ending with a space after the text.
        String out = type("Bob> /message Steve hi", "Alex> /message Nobody hi", "Alex> /message Steve", "message Steve hi",
                "Alex> /message Steve hello there");
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] Player not found.",
                "[Alex] [PlayerCommands] Invalid syntax! Correct usage: /message <player> <message>",
                "[console] Only players can send private messages.", "[Steve] [Alex-> me]hello there ",
                "[Alex] [me->Steve]hello there ");
    }

    @Test
    void reply() throws Exception {
        startWithPlayers();
        // Alex's message makes Alex the one Steve replies to.
        type(":perm Steve pcommands.reply", "Alex> /message Steve hello");
        // Only the first /reply goes through; a second /reply before any new message gets the "no
        // one to reply to" error. Alex's new message sets the target again, but Alex quits before
        // "too late", which gives the "no longer online" error.
        String out = type("Steve> /reply hi back", "Steve> /reply again", "Alex> /message Steve bye", ":quit Alex",
                "Steve> /reply too late");
        has(out, "[Alex] [Steve-> me]hi back ", "[Steve] [me->Alex]hi back ",
                "[Steve] [PlayerCommands] Error: There is no one to reply to.",
                "[Steve] [PlayerCommands] Error: The player is no longer online..");
    }

    @Test
    void motd() throws Exception {
        startWithPlayers();
        type(":perm Steve pcommands.motd");
        // Steve gets the welcome text as the MOTD; Bob has no permission and the console is
        // refused outright.
        String out = type("Steve> /motd", "Bob> /motd", "motd");
        has(out, "[Steve] Welcome to Stand-in Server, Steve!", "[Bob] " + NO_PERM, "[console] Only players can see the MOTD.");
    }

    @Test
    void list() throws Exception {
        startWithPlayers();
        // Bob vanishes before the console's /list, so the second list leaves him out.
        String out = type("Alex> /list", "Bob> /list", "vanish Bob", "list");
        has(out, "[Alex] [PlayerCommands] Online players: Steve, Alex, Bob\n", "[Bob] " + NO_PERM,
                "[console] [PlayerCommands] Online players: Steve, Alex\n");
        // Neither the player's nor the console's /list may come back as plain text.
        assertFalse(out.contains("[Alex] /list") || out.contains("[console] /list"), out);
    }

    @Test
    void seen() throws Exception {
        startWithPlayers();
        // Carl moves and quits so a last-seen time and location are saved, and the ban makes seen
        // report "Banned: True".
        type(":join Carl 10.0.0.3", ":move Carl 10 70 -20", ":quit Carl", "ban Carl");
        String out = type("Bob> /seen Steve", "Alex> /seen Steve", "seen Carl", "seen Nobody");
        // The offline Last Seen is read back from Carl's file, so no date has to be computed here.
        // The online location has no world name, while the saved one starts with "world,".
        has(out, "[Bob] " + NO_PERM, "[Alex] [PlayerCommands] Steve details:\n[Alex] Last Seen: Online!\n[Alex] IP: 127.0.0.1\n"
                        + "[Alex] Location: 0,64,0\n[Alex] First Joined: ",
                "[console] [PlayerCommands] Carl details:\n[console] Last Seen: " + playerFile("Carl").getString("LastSeen")
                        + "\n[console] IP: 10.0.0.3\n[console] Location: world,10,70,-20\n[console] First Joined: ",
                "[console] Banned: True", "[console] [PlayerCommands] This player hasn't joined yet!");
    }

    @Test
    void whois() throws Exception {
        startWithPlayers();
        // God mode is switched on for Steve so whois reports "God Mode: True".
        type("god Steve");
        String out = type("Bob> /whois Steve", "whois Nobody", "whois", "Alex> /whois Steve");
        // Bob gets no plugin reply at all, not even the denial text.
        assertFalse(out.contains("[Bob] [PlayerCommands]"), out);
        has(out, "[console] [PlayerCommands] Player not online!", "[console] [PlayerCommands] Correct usage: /whois <player>",
                "[Alex] [PlayerCommands] User details:\n[Alex] Name: Steve\n[Alex] IP Address: 127.0.0.1\n[Alex] Health: 20.0/20.0\n",
                "[Alex] Location: world, 0, 64, 0\n[Alex] GameMode: Survival\n[Alex] OP: False\n[Alex] AFK: False\n[Alex] God Mode: True\n");
    }

    @Test
    void playerCommands() throws Exception {
        startWithPlayers();
        String out = type("Bob> /playercommands", "playercommands");
        has(out, "[Bob] " + NO_PERM, "[console] [PlayerCommands] PlayerCommands version 4.0\n[console] Authors: Quavanix\n");
    }

    @Test
    void lag() throws Exception {
        startWithPlayers();
        // The wait gives the server time to run ticks, so a TPS value of 20 can be measured.
        String out = type(":wait 40", "Bob> /lag", "lag");
        has(out, "[Bob] " + NO_PERM, "[console] [PlayerCommands] TPS: 20\n");
        // Memory values change from run to run, so only the "used/total MB" form is checked.
        assertTrue(Pattern.compile("\\[console] Memory: \\d+/\\d+ MB").matcher(out).find(), out);
    }

    @Test
    void stopCommand() throws Exception {
        startWithPlayers();
        // Online players are told the server is stopping, and the server logs its own stop.
        String out = type("Bob> /stop", "stop");
        has(out, "[Bob] " + NO_PERM, "[console] [PlayerCommands] Stopping the server...",
                "[Steve] [PlayerCommands] The server is stopping!", "[INFO] Stopping server");
        // Stopping saves a last-seen time for players who were still online.
        assertTrue(playerFile("Steve").getString("LastSeen") != null);
    }

    @Test
    void temporaryBanReadsEachTimeWord() throws Exception {
        start();
        // "5x" has no known unit and is expected to read 0 seconds. The rest are counts of seconds
        // per unit, such as 2h = 2 × 3600 = 7200, 1w = 7 × 86400 = 604800, and 1y = 32140800,
        // which is 372 days of 86400 seconds.
        String[] words = {"5x", "30s", "10m", "2h", "5d", "1w", "1y"};
        long[] seconds = {0, 30, 600, 7200, 432000, 604800, 32140800};
        // Each word bans its own player, P0 to P6, so no ban hits "already banned".
        for (int i = 0; i < words.length; i++) assertBannedFor("P" + i, words[i], seconds[i]);
        // a word that reads 0 bans until now, so the ban has already run out
        has(type(":join P0", ":join P1"), "[P0] Welcome to Stand-in Server, P0!", "P1 lost connection: You are banned");
    }

    /**
     * Bans the named player for the time word and checks that the reported end time is now plus
     * the expected seconds, within a 2000 ms margin. For "10m" it expects until − now ≈ 600 × 1000
     * = 600000 ms.
     */
    private void assertBannedFor(String name, String word, long seconds) throws Exception {
        // The clock is read before the command runs, so the end time the plugin computes can only
        // be slightly later.
        long now = System.currentTimeMillis();
        String out = type("temporaryban " + name + " " + word + " reason");
        // The date and the time are two space-separated tokens, so the pattern captures both.
        Matcher m = Pattern.compile("banned until (\\S+ \\S+)").matcher(out);
        assertTrue(m.find(), out);
        // The captured text is parsed in the JVM's default time zone, the same way the plugin's
        // own formatting would render it on the same machine.
        long until = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(m.group(1)).getTime();
        assertTrue(Math.abs(until - now - seconds * 1000) < 2000, word + ": " + out);
    }
}
