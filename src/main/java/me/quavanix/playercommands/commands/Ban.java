/*
 * Handles /ban <player> [reason]. It builds an OfflinePCommandsPlayer from the given name, refuses
 * if that player is already banned, then sets the ban and tells both the sender and the server.
 * For an online target the ban is set on the PCommandsPlayer held by the API, while the name used
 * in messages still comes from the offline object. Any words after the name become the reason, and
 * the sender's message says permanently in every case.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class Ban extends AbstractCommand {

    public Ban() {
		super("Ban");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("ban")) {
            if (sender.hasPermission("pcommands.ban")) {
                if (args.length == 1) {
                    // One argument gives a ban with no reason.
                    OfflinePCommandsPlayer offlinePCommandsPlayer = new OfflinePCommandsPlayer(main,
                    		args[0]);
					if (!offlinePCommandsPlayer.isBanned()) {
                        // Online targets are banned through the live player object; offline
                        // targets are banned through the offline record.
                        if (!offlinePCommandsPlayer.isOnline()) {
                            offlinePCommandsPlayer.setBanned();

                            sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                    offlinePCommandsPlayer.getName() + " &3permanently."));
                            main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been banned.");
                        } else {
                            main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId()).setBanned();
                            sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                    offlinePCommandsPlayer.getName() + " &3permanently."));
                            main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been banned.");
                        }
					} else {
					    sender.sendMessage(prefix + main.getApi().colorize("&4That player is already banned!"));
                    }
                } else if (args.length >= 2) {
					OfflinePCommandsPlayer offlinePCommandsPlayer = new OfflinePCommandsPlayer(main,
                    		args[0]);
					if (!offlinePCommandsPlayer.isBanned()) {
                        // Joins args[1] onward with a space after each, so "/ban Steve griefing
                        // spawn" gives the reason "griefing spawn " and the broadcast reads "Steve
                        // has been banned for griefing spawn ."
                        StringBuilder reasonBuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            reasonBuilder.append(args[i]).append(" ");
                        }
                        if (!offlinePCommandsPlayer.isOnline()) {
                            offlinePCommandsPlayer.setBanned(reasonBuilder.toString());

                            sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                    offlinePCommandsPlayer.getName() + " &3permanently."));
                            main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been banned for " + reasonBuilder.toString() + ".");
                        } else {
                            main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId()).
                                    setBanned(reasonBuilder.toString());
                            sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                    offlinePCommandsPlayer.getName() + " &3permanently."));
                            main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been banned for " + reasonBuilder.toString() + ".");
                        }
					} else {
					    sender.sendMessage(prefix + main.getApi().colorize("&4That player is already banned!"));
                    }
				} else {
					sender.sendMessage(prefix + main.getApi().colorize("&4Invalid syntax! Correct usage: " +
                            "/ban <player> [reason]"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
		}
		// Every branch ends here with false, successful bans included.
		return false;
    }
}
