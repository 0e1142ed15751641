/*
 * Implements /playerweather, which gives a player personal weather that differs from the world's.
 * With one argument the sending player picks sun, rain or reset under pcommands.pweather. With
 * two, the second argument names a target and pcommands.pweather.others is required. Sun maps to
 * WeatherType.CLEAR and rain to WeatherType.DOWNFALL, while reset hands the player back to the
 * world's weather.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.WeatherType;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerWeather extends AbstractCommand {

	public PlayerWeather() {
		super("PlayerWeather");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("playerweather")) {
			
			// With no arguments only a permitted player sees usage; other senders get nothing
			// here, and the method returns false.
			if (args.length == 0){
				if (sender.hasPermission("pcommands.pweather")) {
					if(sender instanceof Player) {
                        sender.sendMessage(prefix + "§3Usage: /pweather <weather>");
					}
				}
			}
			
			if(args.length == 1) {
				if (sender.hasPermission("pcommands.pweather")) {
					if(sender instanceof Player) {
						Player player = (Player) sender;
						if (args[0] instanceof String) {
							// Keywords are matched ignoring case, so "SUN", "Rain" and "reset" all
							// pass; the inner ifs then pick the one that matched.
							if (args[0].equalsIgnoreCase("Sun") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("reset")) {
								if (args[0].equalsIgnoreCase("reset")) {
									// resetPlayerWeather clears the personal weather so the player
									// sees the world's weather again.
									player.resetPlayerWeather();
                                    player.sendMessage(prefix + "§3Your Weather has been reset.");
								}
								
								if (args[0].equalsIgnoreCase("sun")) {
									player.setPlayerWeather(WeatherType.CLEAR);
                                    player.sendMessage(prefix + "§3Your weather has been set to Sun.");
								}
								if (args[0].equalsIgnoreCase("rain")) {
									player.setPlayerWeather(WeatherType.DOWNFALL);
                                    player.sendMessage(prefix + "§3Your Weather has been set to Rain.");
								}
								// A valid keyword and an unknown one both return true, so Bukkit
								// shows no usage text for this form.
								return true;
							} else {
								sender.sendMessage(prefix + "§3Weather must be sun, rain or reset!");
								return true;
							}
						} else {
							sender.sendMessage(prefix + "§3Weather must be a String!");
							return true;
						}
					} else {
						sender.sendMessage("Console usage: /pweather <type> <player>");
					}
				} else {
                    sender.sendMessage(prefix + noperm);
				}
			}
			
			if (args.length == 2){
				if (sender.hasPermission("pcommands.pweather.others")) {
					// The target comes from the API lookup by name. There is no Player check here,
					// so console may use this form.
					Player target = main.getApi().getPlayer(args[1]);
					if(target == null) {
						sender.sendMessage(prefix + "§cPlayer not found.");
					} else {
						
						if (args[0] instanceof String) {
						
							if (args[0].equalsIgnoreCase("Sun") || args[0].equalsIgnoreCase("rain") || args[0].equalsIgnoreCase("reset")) {
							
								// Each keyword updates the target and sends two messages: one to
								// the target and one to the sender naming args[1].
								if (args[0].equalsIgnoreCase("reset")) {
									target.resetPlayerWeather();
									target.sendMessage(prefix + "§3Your Weather has been reset.");
									sender.sendMessage(prefix + "§3"+args[1]+"'s weather has been reset.");
								}
								
								if (args[0].equalsIgnoreCase("sun")) {
									target.setPlayerWeather(WeatherType.CLEAR);
									target.sendMessage(prefix + "§3Your weather has been set to Sun.");
									sender.sendMessage(prefix + "§3"+args[1]+"'s weather has been set to Sun.");
								}
								
								if (args[0].equalsIgnoreCase("rain")) {
									target.setPlayerWeather(WeatherType.DOWNFALL);
									target.sendMessage(prefix + "§3Your Weather has been set to Rain.");
									sender.sendMessage(prefix + "§3"+args[1]+"'s weather has been set to Rain.");
								}
								return true;
							} else {
								sender.sendMessage(prefix + "§3Weather must be sun, rain or reset!");
								return true;
							}
						} else { 
							sender.sendMessage(prefix + "§3Weather must be a String!");
							return true;
						}
					}
				}
			}
		}
		// Returning false lets Bukkit also show the registered usage text. A valid weather returns
		// true above.
		return false;
	}

}
