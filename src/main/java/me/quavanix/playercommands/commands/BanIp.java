/*
 * Handles /banIP, where the first argument is either a player name or an IP address, optionally
 * followed by a reason. For a name, the player's recorded IP is banned through
 * OfflinePCommandsPlayer; if the player is online, the ban goes through the API's PCommandsPlayer
 * instead. Without a recorded IP, the sender is asked to give an address. For an address, the ban
 * goes straight into Bukkit's IP ban list with no expiry and PlayerCommands as the source.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class BanIp extends AbstractCommand {

    public BanIp() {
        super("BanIp");
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("banIp")) {
            if (sender.hasPermission("pcommands.banip")) {
                if (args.length == 1) {
                    // isIP picks the branch: text the API accepts as an address is banned
                    // directly, and anything else is treated as a player name.
                    if (!main.getApi().isIP(args[0])) {
                        OfflinePCommandsPlayer offlinePCommandsPlayer = new OfflinePCommandsPlayer(main,
                        		args[0]);
                        // A null IP means no address is stored for this name, so no ban is
                        // attempted and the sender is asked for an address.
                        if (offlinePCommandsPlayer.getIP() != null) {
                            if (!offlinePCommandsPlayer.isIpBanned()) {
                                // When the player is online, the live player object sets the ban;
                                // otherwise the offline record does.
                                if (!offlinePCommandsPlayer.isOnline()) {
                                    offlinePCommandsPlayer.setIpBanned();
                                    sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                            offlinePCommandsPlayer.getIP() + " &3permanently."));
                                    main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been IP banned.");
                                } else {
                                    main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId()).setIpBanned();
                                    sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                            offlinePCommandsPlayer.getIP() + " &3permanently."));
                                    main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been IP banned.");
                                }
                            } else {
                                sender.sendMessage(prefix + main.getApi().colorize("&4That player's IP is already banned!"));
                            }
                        } else {
                            sender.sendMessage(prefix + main.getApi().colorize("&4We don't that player's IP recorded. " +
                                    "Please try /banIP <IP address>"));
                        }
                    } else {
                        if (!main.getApi().IPisBanned(args[0])) {
                            // A null expiry makes the ban permanent; the reason comes from the
                            // default-ban-reason config value because no words followed the
                            // address.
                            Bukkit.getBanList(BanList.Type.IP).addBan(args[0], main.getConfig().getString("default-ban-reason"), null, "PlayerCommands");
                            sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                    args[0] + " &3permanently."));
                            // Unlike the name branch, this broadcast names the address rather than
                            // a player.
                            main.getApi().broadCast("The IP '&b" + args[0] + "&3' has been banned.");
                        } else {
                            sender.sendMessage(prefix + main.getApi().colorize("&4That IP is already banned!"));
                        }
                    }
                } else if (args.length >= 2) {
					StringBuilder reasonBuilder = new StringBuilder();
					for (int i = 1; i < args.length; i++) {
					    reasonBuilder.append(args[i]).append(" ");
                    }
                    // The reason is built before the name-or-address split because both branches
                    // use it.
                    if (!main.getApi().isIP(args[0])) {
                        OfflinePCommandsPlayer offlinePCommandsPlayer = new OfflinePCommandsPlayer(main,
                        		args[0]);
                        if (offlinePCommandsPlayer.getIP() != null) {
                            if (!offlinePCommandsPlayer.isIpBanned()) {
                                if (!offlinePCommandsPlayer.isOnline()) {
                                    offlinePCommandsPlayer.setIpBanned(reasonBuilder.toString());
                                    sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                            offlinePCommandsPlayer.getIP() + " &3permanently."));
                                    main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been IP banned for " + reasonBuilder.toString() + ".");
                                } else {
                                    main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId()).setIpBanned(reasonBuilder.toString());
                                    sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" +
                                            offlinePCommandsPlayer.getIP() + " &3permanently."));
                                    main.getApi().broadCast(offlinePCommandsPlayer.getName() + " has been IP banned for " + reasonBuilder.toString() + ".");
                                }
                            } else {
                                // Reached when the named player's recorded IP is already banned.
                                sender.sendMessage(prefix + main.getApi().colorize("&4That player is already banned!"));
                            }
                        } else {
                            sender.sendMessage(prefix + main.getApi().colorize("&4We don't that player's IP recorded. " +
                                    "Please try /banIP <IP address>"));
                        }
                    } else {
                        if (!main.getApi().IPisBanned(args[0])) {
                            // Here the typed reason is used in place of the config default.
                            Bukkit.getBanList(BanList.Type.IP).addBan(args[0], reasonBuilder.toString(), null, "PlayerCommands");
                            sender.sendMessage(prefix + main.getApi().colorize("&3You have banned &b" + args[0]+
                                    " &3permanently."));
                            main.getApi().broadCast("The IP &b" + args[0] + " &3has been banned for " + reasonBuilder.toString() + ".");
                        } else {
                            sender.sendMessage(prefix + main.getApi().colorize("&4That IP is already banned!"));
                        }
                    }
				} else {
					// Reached only with zero arguments.
					sender.sendMessage(prefix + main.getApi().colorize("&4Invalid syntax! Correct " +
                            "usage: /banIP <IP address> [reason]"));
				}
			} else {
                sender.sendMessage(prefix + noperm);
            }
		}
		// Returns false whether or not a ban was applied.
		return false;
	}
}
