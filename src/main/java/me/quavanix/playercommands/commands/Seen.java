/*
 * Implements /seen, which shows one player's status, IP, location and first join date. An online
 * match is read straight from the Player, with coordinates rounded to whole numbers. Otherwise an
 * OfflinePCommandsPlayer is built from the name, and its stored last-seen time, IP, location,
 * first join and ban state are shown.
 */
package me.quavanix.playercommands.commands;

import java.text.DecimalFormat;
import java.util.Date;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Seen extends AbstractCommand {
	/**
	 * The "#" pattern prints no decimals, e.g. an x of 123.7 is shown as 124.
	 */
	private final DecimalFormat df = new DecimalFormat("#");
	public Seen() {
		super("Seen");
	}
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("seen")) {
			if (sender.hasPermission("pcommands.seen")) {
				if (args.length == 1) {
					Player target = main.getApi().getPlayer(args[0]);
					if (target != null){
						if (target.isOnline()){
							Location loc = target.getLocation();
							// The IP comes from the player's socket address. InetAddress.toString
							// puts a slash before the address, and replace strips it.
							sender.sendMessage(prefix +
									"§a"+args[0]+" details:"+"\n"
									+"§3Last Seen: "
									+"§aOnline!" +
									"\n§3IP: "+target.getAddress().getAddress().toString().replace("/", "")+
									"\n§3Location: " + df.format(loc.getX()) + "," + df.format(loc.getY()) + "," + df.format(loc.getZ()) +
									"\n§3First Joined: " + main.getApi().formatDate(new Date(target.getFirstPlayed())));
						}
					}
					else {
						OfflinePCommandsPlayer offlinePCommandsPlayer = new OfflinePCommandsPlayer(main, args[0]);
						// A name that never joined, or whose data file is missing, gets the
						// not-joined message instead of a details list.
						if (!offlinePCommandsPlayer.hasJoined() || offlinePCommandsPlayer.getFile() == null)
						{
							sender.sendMessage(prefix + "§4This player hasn't joined yet!");
						}
						else
						{
							// Banned reads true when either the name or the IP is banned;
							// booleanToString turns the result into text.
							sender.sendMessage(prefix +
									"§a"+args[0]+" details:"+ "\n" +
											"§3Last Seen: " + offlinePCommandsPlayer.getLastSeen() +
									"\n§3IP: " + offlinePCommandsPlayer.getIP() +
									"\n§3Location: " + offlinePCommandsPlayer.getLastLocationAsString() +
									"\n§3First Joined: " + offlinePCommandsPlayer.getFirstJoined() +
									"\n§3Banned: " + main.getApi().booleanToString(offlinePCommandsPlayer.isBanned() || offlinePCommandsPlayer.isIpBanned()));
						}
					}
				}
			} else {
				sender.sendMessage(prefix + noperm);
			}
		}
		return false;
	}
}
