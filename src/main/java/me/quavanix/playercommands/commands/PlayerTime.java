/*
 * Implements /playertime, which sets or resets a player's personal time of day without touching
 * the world clock. The argument count picks the mode: none prints usage, one changes the sender's
 * own time under pcommands.ptime, and two change a named target's time under
 * pcommands.ptime.others. The first argument is either a keyword (reset or none, day, night) or a
 * tick count from 0 to 24000. The keyword checks and the numeric branch are separate if blocks,
 * not an else chain.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerTime extends AbstractCommand{

	public PlayerTime() {
		super("PlayerTime");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		if (cmd.getName().equalsIgnoreCase("playertime")){
			// The three length checks are separate ifs, but only one can match because args.length
			// is fixed; any other count falls through to false.
			if(args.length == 0){
				if (sender.hasPermission("pcommands.ptime")) {
				if(sender instanceof Player) {
					// The player will reset his time or type a time period
					Player player = (Player) sender;
                    player.sendMessage(prefix + "§3Usage: /playertime <reset|#>");
				} else {
					sender.sendMessage("Try /ptime <time> <target>");
				}
				} else {
                    sender.sendMessage(prefix + noperm);
				}
			}
			if (args.length == 1){
				if (sender.hasPermission("pcommands.ptime")) {
					if(sender instanceof Player) {
						Player player = (Player) sender;
						// Anything that is not a keyword is parsed as ticks. Keywords skip this
						// step, so "day" is not reported as a bad number.
						if (!(args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("none") || args[0].equalsIgnoreCase("day") || args[0].equalsIgnoreCase("night"))) {
							long ticks;
						    try {
						        ticks = Long.parseLong(args[0]);
					        } catch (NumberFormatException ex) {
					            sender.sendMessage(prefix + "§cCorrect usage: Time MUST be from 1 to 24000!");
					            return true;
					        }
							// Both ends are allowed: 0 and 24000 pass, while 24001 or -1 get the
							// range message. The non-numeric case has already returned true.
							if (ticks > 24000 || ticks < 0) {
								sender.sendMessage(prefix + "§cTime must be from 0-24000!");
							} else {
								// Passing false makes the player see this time itself; true would
								// make it an offset from the world clock.
								player.setPlayerTime(ticks, false);
	                            player.sendMessage(prefix + "§3Your Time was set to"+args[0]);
							}
						}
							
						// reset and none mean the same thing. resetPlayerTime drops the personal
						// time so the player follows the world clock again.
						if (args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("none")){
							player.resetPlayerTime();
                            player.sendMessage(prefix + "§3Your time has been reset.");
						}
						if (args[0].equalsIgnoreCase("day")){
							// Day and night are fixed tick values, 1000 and 13000, set as absolute
							// times like the numeric branch.
							player.setPlayerTime(1000, false);
                            player.sendMessage(prefix + "§3Your time was set to day.");
						}
						if (args[0].equalsIgnoreCase("night")) {
							player.setPlayerTime(13000, false);
                            player.sendMessage(prefix + "§3Your time was set to Night.");
						}
						// Reached after a keyword or after a number, in range or not, so every
						// single-argument use by a player returns true.
						return true;
					} else {
						sender.sendMessage("Usage for console: /ptime <time> <target>");
					}
				} else {
                    sender.sendMessage(prefix + noperm);
				}
			}
			if (args.length == 2){
				if (sender.hasPermission("pcommands.ptime.others")) {
					// The target name goes through the API lookup, and a null gives the not-found
					// message. This form has no Player check, so console can use it.
					Player target = main.getApi().getPlayer(args[1]);
					if (target == null) {
						sender.sendMessage("§cPlayer not found!");
					} else {
						if (!(args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("none") || args[0].equalsIgnoreCase("day") || args[0].equalsIgnoreCase("night"))) {
							long ticks;
						    try {
						        ticks = Long.parseLong(args[0]);
					        } catch (NumberFormatException ex) {
					            sender.sendMessage(prefix + "§cCorrect usage: Time MUST be from 1 to 24000!");
					            return true;
					        }
							if(ticks > 24000 || ticks < 0){
								sender.sendMessage(prefix + "§cTime must be from 0-24000!");
							} else {
								target.setPlayerTime(ticks, false);
                                target.sendMessage(prefix + "§3Your time has been set to "+args[0]);
                                // The sender gets a confirmation naming the target as typed in
                                // args[1], alongside the target's own message.
                                sender.sendMessage(prefix + "§3"+args[1]+"§3's time has been set to "+args[0]);
							}
						}
						
						if(args[0].equalsIgnoreCase("reset") || args[0].equalsIgnoreCase("none")) {
							target.resetPlayerTime();
                            target.sendMessage(prefix + "§3Your time has been reset.");
                            sender.sendMessage(prefix + "§3"+args[1]+"'s time has been reset.");
						}
						
						if (args[0].equalsIgnoreCase("day")) {
							target.setPlayerTime(1000, false);
                            target.sendMessage(prefix + "§3Your time has been set to day.");
                            sender.sendMessage(prefix + "§3"+args[1]+"'s time has been set to day.");
						}
						
						if (args[0].equalsIgnoreCase("night")) {
							target.setPlayerTime(13000, false);
                            target.sendMessage(prefix + "§3Your time has been set to night.");
                            sender.sendMessage(prefix + "§3"+args[1]+"'s time has been set to night.");
						}
						return true;
					}
				} else {
                    sender.sendMessage(prefix + noperm);
				}
			}
		}
		// Returning false lets Bukkit also show the registered usage text. A set or reset returns
		// true above.
		return false;
	}

}
