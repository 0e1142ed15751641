/*
 * Handles /forcecommand, which makes an online player run a command built from the remaining
 * arguments. The permission is checked first, then at least two arguments are needed: a player
 * name and the command words. A target holding the exempt permission can only be forced from the
 * console, and a player sender cannot target themselves. The words are joined, the target is told
 * what will run, and the command is passed to the target's PCommandsPlayer through sudo.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public class ForceCommand extends AbstractCommand {

    public ForceCommand() {
        super("ForceCommand");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("forceCommand")) {
            if (sender.hasPermission("pcommands.forcecommand")) {
                // With fewer than two arguments nothing is sent, and the method falls through to
                // return false.
                if (args.length >= 2) {
                    Player targetPlayer = main.getApi().getPlayer(args[0]);
                    if (targetPlayer == null) {
                        sender.sendMessage(prefix + "§4Player not found!");
                        return true;
                    } else {
                        // Only the console bypasses the exempt check; any other non-player sender
                        // is still refused.
                        if (targetPlayer.hasPermission("pcommands.forcecommand.exempt") && !(sender instanceof ConsoleCommandSender)) {
                            sender.sendMessage(prefix + "§4You cannot force this user to run a command!");
                            return true;
                        }
                        PCommandsPlayer target = main.getApi().getPCommandsPlayer(targetPlayer.getUniqueId());
                        if (sender instanceof Player) {
                            Player player = (Player) sender;
                            PCommandsPlayer senderPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                            // In online mode the two players are compared by UUID; otherwise their
                            // names are compared ignoring case.
                            if (Bukkit.getServer().getOnlineMode()) {
                                if (senderPlayer.getUUID().toString().equalsIgnoreCase(target.getUUID().toString())) {
                                    senderPlayer.sendMessage(prefix + "&3Just run the command yourself.");
                                    return true;
                                }
                            } else {
                                if (senderPlayer.getName().equalsIgnoreCase(target.getName())) {
                                    senderPlayer.sendMessage(prefix + "&3Just run the command yourself.");
                                    return true;
                                }
                            }
                        }
                        // Every word from args[1] on is added with a trailing space, so
                        // "/forcecommand Steve give Steve dirt" builds "give Steve dirt ".
                        StringBuilder command = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            command.append(args[i]).append(" ");
                        }
                        target.sendMessage(prefix + "&6Running /" + command.toString());
                        target.sudo(command.toString());
                        sender.sendMessage(prefix + "§3Forced " + target.getName() + " to run /" + command.toString());
                    }
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
