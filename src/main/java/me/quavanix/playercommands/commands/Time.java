/*
 * Sets world time by ticks or by the keywords day and night. With one argument it changes the
 * sender's own world, which needs pcommands.time and a player sender. With two, the second
 * argument names the world, which needs pcommands.time.perworld and works from the console. The
 * argument-count checks are separate ifs that never overlap, and more than two arguments does
 * nothing. Numbers are accepted only from 0 to 24000 inclusive, and most paths return false.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Time extends AbstractCommand {
	public Time() {
		super("Time");
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
                             String[] args) {

		if (cmd.getName().equalsIgnoreCase("time")) {
			// With no arguments it only prints the usage text, or the no-permission message.
			if (args.length == 0) {
				if (sender.hasPermission("pcommands.time")) {
					sender.sendMessage(prefix + "§3Usage: /time <day|night|[ticks]>");
				} else {
					sender.sendMessage(prefix + noperm);
				}
			}
			if (args.length == 1) {
				if (sender.hasPermission("pcommands.time")) {
					// "reset" and "none" are accepted but change nothing
					if (!args[0].equalsIgnoreCase("reset") && !args[0].equalsIgnoreCase("none")
							&& !args[0].equalsIgnoreCase("day") && !args[0].equalsIgnoreCase("night")) {
						long ticks;
						try {
							// For example, "6000" sets 6000 and "25000" fails the range check.
							// "noon" throws NumberFormatException, which returns true so no usage
							// text follows.
							ticks = Long.parseLong(args[0]);
						} catch (NumberFormatException ex) {
							sender.sendMessage(prefix + "§cCorrect usage: Time MUST be a number from 0 to 24000!");
							return true;
						}

						if (ticks > 24000 || ticks < 0) {
							sender.sendMessage(prefix + "§cTime must be from 0-24000!");
						} else {
							if (sender instanceof Player) {
								Player player = (Player) sender;
								player.getWorld().setTime(ticks);
								player.sendMessage(prefix + "§3Set time to " + args[0]);
	                        }else{
								// A non-player sender changes no world in this branch; it only
								// receives text.
								sender.sendMessage(
										"Console usage: /time <ticks/day/might> <world>");
								sender.sendMessage(prefix + "§3set time to " + args[0]);
							}
						}
					}

					if (args[0].equalsIgnoreCase("day")) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							// Day is 1000 ticks and night is 13000. Both forms of the command use
							// these same fixed values.
							player.getWorld().setTime(1000L);
							player.sendMessage(prefix + "§3Set time to day");
						} else {
							sender.sendMessage(
									"Console usage: /time <ticks/day/might> <world>");
							sender.sendMessage(prefix + "§3Set time to day");
						}
					}

					if (args[0].equalsIgnoreCase("night")) {
						if (sender instanceof Player) {
							Player player = (Player) sender;
							player.sendMessage(prefix + "§3Set time to night");
							player.getWorld().setTime(13000L);
						} else {
							sender.sendMessage(
									"Console usage: /time <ticks/day/might> <world>");
							sender.sendMessage(prefix + "§3Set time to night");
						}
					}
				}else{
					sender.sendMessage(prefix + noperm);
				}
			}
			if (args.length == 2) {
				if (sender.hasPermission("pcommands.time.perworld")) {
					// getWorld looks the name up on the server. An unknown world gives null, which
					// ends the command with true.
					World target = Bukkit.getServer().getWorld(args[1]);

					if (target == null) {
						sender.sendMessage("§cWorld does not exist!");
						return true;
					}

					// This form has no reset/none keywords, so those words go to the numeric parse
					// and fail it.
					if(!args[0].equalsIgnoreCase("day") && !args[0].equalsIgnoreCase("night")) {
						long ticks;
						try {
							ticks = Long.parseLong(args[0]);
						} catch (NumberFormatException ex) {
							sender.sendMessage(prefix + "§cCorrect usage: Time MUST be from 1 to 24000!");
							return true;
						}

						if (ticks > 24000 || ticks < 0) {
							sender.sendMessage(prefix + "§cTime must be from 0-24000!");
						} else {
							target.setTime(ticks);
							sender.sendMessage(prefix + "§3Time has been set to " + args[0]
									+ " in " + args[1]);
						}
					}

					if (args[0].equalsIgnoreCase("day")) {
						target.setTime(1000L);
						sender.sendMessage(prefix + "§3Time has been set to day" + " in "
								+ args[1]);
					}

					if (args[0].equalsIgnoreCase("night")) {
						target.setTime(13000L);
						sender.sendMessage(prefix + "§3Time has been set to night"
								+ " in " + args[1]);
					}
				}else{
					sender.sendMessage(prefix + noperm);
				}
			}
		}
		return false;
	}

}
