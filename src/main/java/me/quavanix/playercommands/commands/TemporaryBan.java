/*
 * Bans a player until a computed date. The arguments after the name are read as time tokens up to
 * the first one that fails the digit check. The values getTime returns for them are summed,
 * getNewDate turns the total into the expiry, and any words left over form the reason. Online
 * players are banned through their PCommandsPlayer, and others through an OfflinePCommandsPlayer,
 * which is first checked for an existing name or IP ban. Both outcomes are reported to the sender
 * and broadcast, and every path returns false.
 */
package me.quavanix.playercommands.commands;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;
import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class representing a temporary ban for a Player
 *
 */
public class TemporaryBan extends AbstractCommand {
    public TemporaryBan() {
        super("TemporaryBan");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("TemporaryBan")) {
            if (sender.hasPermission("pcommands.temporaryban")) {
                // Needs at least two arguments: a player, one or more time tokens, then an
                // optional reason. Online players go through PCommandsPlayer, and any other name
                // is looked up as an OfflinePCommandsPlayer.
                if (args.length >= 2) {
                    if (main.getApi().getPlayer(args[0]) != null) {
                        List<String> timeArgs = new ArrayList<>();

                        boolean breakLoop = false;
                        int lastTimeArg = 0;
                        // Scans args from index 1. A token counts as time when every character but
                        // its last is a digit, so the last can be a unit letter. Example: for
                        // "Steve 1d 2h griefing", "1d" and "2h" pass, then "griefing" fails at 'g'
                        // and stops the scan with lastTimeArg at 2. A one-character token has
                        // nothing to check and always passes.
                        for (int i = 1; i < args.length; i++) {
                            char[] chars = args[i].toCharArray();
                            for (int j = 0; j < chars.length - 1; j++) {
                                if (!Character.isDigit(chars[j])) {
                                    breakLoop = true;
                                    break;
                                }
                            }
                            // Once set, breakLoop ends the scan for good, so later tokens are
                            // never taken as time even if they look like it.
                            if (breakLoop) break;

                            timeArgs.add(args[i]);
                            lastTimeArg++;
                        }

                        // The total is a long. If args[1] already fails the check, as in "Steve
                        // griefing", getTime is never called and time stays 0.
                        long time = 0;
                        for (final String timeArg : timeArgs) {
                            time += main.getApi().getTime(timeArg);
                        }

                        Date banDuration = main.getApi().getNewDate(time);
                        String reason = null;
                        // Time tokens fill args[1..lastTimeArg], so the reason starts at
                        // lastTimeArg+1. For "Steve 1d 2h griefing" (length 4), 2 < 3 holds and
                        // buildString gets the range 3 to 4. With no words left over, the reason
                        // stays null.
                        if (lastTimeArg < args.length - 1) reason = buildString(args, lastTimeArg + 1, args.length);

                        PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId());
                        // Read before the ban, which kicks the player.
                        String name = pCommandsPlayer.getName();
                        pCommandsPlayer.setBanned(reason, banDuration);
                        sender.sendMessage(prefix + colorize("&3The player &b" + name + " &3has been banned until " + main.getApi().formatDate(banDuration)));
                        main.getApi().broadCast("The player &b" + name + " &3has been banned until " + main.getApi().formatDate(banDuration));
                    } else {
                        // Any name without an online player is looked up as an offline record.
                        // Unlike the online branch, an existing ban or IP ban blocks a new one
                        // here.
                        OfflinePCommandsPlayer player = new OfflinePCommandsPlayer(main, args[0]);

                        if (!player.isBanned() && !player.isIpBanned()) {
                            // Uses the same token scan, sum and reason rules as the online branch
                            // above.
                            List<String> timeArgs = new ArrayList<>();
                            boolean breakLoop = false;
                            int lastTimeArg = 0;
                            for (int i = 1; i < args.length; i++) {
                                char[] chars = args[i].toCharArray();
                                for (int j = 0; j < chars.length - 1; j++) {
                                    if (!Character.isDigit(chars[j])) {
                                        breakLoop = true;
                                        break;
                                    }
                                }
                                if (breakLoop) break;

                                timeArgs.add(args[i]);
                                lastTimeArg++;
                            }

                            long time = 0;
                            for (final String timeArg : timeArgs) {
                                time += main.getApi().getTime(timeArg);
                            }

                            Date banDuration = main.getApi().getNewDate(time);
                            String reason = null;
                            if (lastTimeArg < args.length - 1) reason = buildString(args, lastTimeArg + 1, args.length);

                            player.setBanned(reason, banDuration);
                            sender.sendMessage(prefix + colorize("&3The player &b" + player.getName() + " &3has been banned until " + main.getApi().formatDate(banDuration)));
                            main.getApi().broadCast("The player &b" + player.getName() + " &3has been banned until " + main.getApi().formatDate(banDuration));
                        } else {
                            sender.sendMessage(prefix + colorize("&4That player is already banned!"));
                        }
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /temporaryBan <player> <time> [reason]"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
