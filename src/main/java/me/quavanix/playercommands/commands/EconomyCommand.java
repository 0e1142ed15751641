/*
 * Handles the /economy command, which adds to or removes from a player's balance through the API
 * reached via main. Nothing happens unless that API reports that an economy is in use. The command
 * then needs exactly three arguments, give or take, a player name and an amount, plus the
 * permission for that action. An online target is resolved to a PCommandsPlayer by UUID and is
 * told about the change. A name with no online player falls back to an OfflinePCommandsPlayer,
 * which must have joined before.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;
import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class EconomyCommand extends AbstractCommand {

    public EconomyCommand() {
        super("Economy");
    }

    @SuppressWarnings({"ConstantConditions", "deprecation"})
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // When no economy is in use, every branch is skipped and the sender gets no reply at all.
        if (main.getApi().usesEconomy()) {
            if (cmd.getName().equalsIgnoreCase("Economy")) {
                // Any other count, such as "/economy give Steve", falls to the syntax message in
                // the outer else.
                if (args.length == 3) {
                    if (args[0].equalsIgnoreCase("give")) {
                        if (sender.hasPermission("pcommands.economy.give")) {
                            // The amount is checked with isInt before Double.parseDouble reads it,
                            // so a non-integer like "2.5" is rejected even though it would parse,
                            // and so is a negative one.
                            if (!main.getApi().isInt(args[2]) || Integer.parseInt(args[2]) < 0) {
                                sender.sendMessage(main.getApi().colorize(prefix + "&4Invalid Syntax! Correct usage: /economy <give|take> <username> <amount>"));
                            } else {
                                // A non-null online lookup picks the online branch; a null result
                                // treats args[1] as the name of an offline account instead.
                                if (main.getApi().getPlayer(args[1]) != null) {
                                    PCommandsPlayer player = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[1]).getUniqueId());
                                    // The text has already passed the whole-number check, so
                                    // Double.parseDouble turns "25" into 25.0 before it is added.
                                    player.giveMoney(Double.parseDouble(args[2]));
                                    sender.sendMessage(main.getApi().colorize(prefix + "&3You gave &b" + player.getName() + "&3 a sum of &b" + args[2] + "&3 " + main.getApi().getCurrency() + "&3."));
                                    player.sendMessage(prefix + "&3You received &b" + args[2] + "&3 " + main.getApi().getCurrency() + " &3from &b" + sender.getName() + "&3.");
                                } else {
                                    OfflinePCommandsPlayer player = main.getApi().getOfflinePCommandsPlayer(args[1]);
                                    // An account that has never joined is refused with a message,
                                    // and its balance is left untouched.
                                    if (!player.hasJoined()) {
                                        sender.sendMessage(prefix + "&3This player hasn't joined the server yet!");
                                    } else {
                                        player.giveMoney(Double.parseDouble(args[2]));
                                        sender.sendMessage(main.getApi().colorize(prefix + "&3You gave &b" + player.getName() + "&3 a sum of &b" + args[2] + "&3 " + main.getApi().getCurrency() + "."));
                                    }
                                }
                            }
                        } else {
                            sender.sendMessage(prefix + noperm);
                        }
                    } else if (args[0].equalsIgnoreCase("take")) {
                        if (sender.hasPermission("pcommands.economy.take")) {
                            // As in give, the || short-circuits, so Integer.parseInt only runs
                            // once isInt has accepted the text, and a value such as "-5" is
                            // refused.
                            if (!main.getApi().isInt(args[2]) || Integer.parseInt(args[2]) < 0) {
                                sender.sendMessage(main.getApi().colorize(prefix + "&4Invalid Syntax! Correct usage: /economy <give|take> <username> <amount>"));
                            } else {
                                if (main.getApi().getPlayer(args[1]) != null) {
                                    PCommandsPlayer player = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[1]).getUniqueId());
                                    // The balance is compared before anything is taken: with a
                                    // balance of 50, "take Steve 80" is refused, while "take Steve
                                    // 50" goes through and leaves 0.
                                    if (player.getBalance() >= Double.parseDouble(args[2])) {
                                        player.takeMoney(Double.parseDouble(args[2]));
                                        sender.sendMessage(main.getApi().colorize(prefix + "&3You took from &b " + player.getName() + "&3 a sum of &b" + args[2] + "&3 " + main.getApi().getCurrency() + "&3."));
                                        player.sendMessage(main.getApi().colorize(prefix + "&3You got taken away a sum of &b" + args[2] + "&3 " + main.getApi().getCurrency() + "&3."));
                                    } else {
                                        sender.sendMessage(main.getApi().colorize(prefix + "&4The target does not have that much money!"));
                                    }
                                } else {
                                    // Offline targets get the same joined and balance checks as
                                    // online ones, but only the sender is told of the result.
                                    OfflinePCommandsPlayer player = main.getApi().getOfflinePCommandsPlayer(args[1]);
                                    if (!player.hasJoined()) {
                                        sender.sendMessage(prefix + "&3This player hasn't joined the server yet!");
                                    } else {
                                        if (player.getBalance() >= Double.parseDouble(args[2])) {
                                            player.takeMoney(Double.parseDouble(args[2]));
                                            sender.sendMessage(main.getApi().colorize(prefix + "&3You took from &b " + player.getName() + "&3 a sum of &b" + args[2] + "&3 " + main.getApi().getCurrency() + "&3."));
                                        } else {
                                            sender.sendMessage(main.getApi().colorize(prefix + "&4The target does not have that much money!"));
                                        }
                                    }
                                }
                            }
                        } else {
                            sender.sendMessage(prefix + noperm);
                        }
                    } else {
                        // Reached when three arguments are given but the first is neither give nor
                        // take, compared ignoring case.
                        sender.sendMessage(main.getApi().colorize(prefix + "&4Invalid Syntax! Correct usage: /economy <give|take> <username> <amount>"));
                    }
                } else {
                    sender.sendMessage(main.getApi().colorize(prefix + "&4Invalid Syntax! Correct usage: /economy <give|take> <username> <amount>"));
                }
            }
        }
        // Bukkit treats a false result as a failed command and also shows the usage text
        // registered for it, after any message sent above.
        return false;
    }
}
