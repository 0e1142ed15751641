/*
 * Teleports every online player to one destination player. With no arguments the destination is
 * the sender; with one argument it is a named online player. Each form needs its own permission,
 * pcommands.tpall or pcommands.tpall.others. Both forms loop over the server's online players,
 * wrap each as a PCommandsPlayer and skip the destination itself. Successful runs return true, and
 * every other path returns false, which lets Bukkit show the command's configured usage text.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportAll extends AbstractCommand {
	public TeleportAll() {
		super("TeleportAll");
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel,
                             String[] args) {

		if (cmd.getName().equalsIgnoreCase("TeleportAll")) {
			if (args.length == 0) {
				if (sender.hasPermission("pcommands.tpall")) {
					// The no-argument form teleports players to the sender's own location, so a
					// console sender is turned away with a hint to name a target.
					if (sender instanceof Player) {
						Player rawPlayer = (Player) sender;
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(rawPlayer.getUniqueId());
						player.sendMessage(prefix + "§3Teleporting all players to you.");
						for (Player allPlayers : main.getServer()
								.getOnlinePlayers()) {
                            PCommandsPlayer target = main.getApi().getPCommandsPlayer(allPlayers.getUniqueId());
							// In online mode the destination is skipped by UUID, otherwise by
							// case-insensitive name. Either way the destination gets no teleport
							// and no "Teleporting you" message.
							if (Bukkit.getOnlineMode()) {
								if (!target.getUUID().toString().equalsIgnoreCase(player.getUUID().toString())) {
                                    target.getPlayer().teleport(player.getPlayer().getLocation());
									target.sendMessage(prefix
											+ "§3Teleporting you to "
											+ player.getName());
								}
							} else {
								if (!target.getName().equalsIgnoreCase(player.getName())) {
                                    target.getPlayer().teleport(player.getPlayer().getLocation());
									target.sendMessage(prefix
											+ "§3Teleporting you to "
											+ player.getName());
								}
							}
						}
						return true;
					} else {
						sender.sendMessage(prefix
								+ "§3Correct console usage: /tpall <target>");
					}
				} else {
					sender.sendMessage(prefix + noperm);
				}
			} else if (args.length == 1) {
				if (sender.hasPermission("pcommands.tpall.others")) {
					// getPlayer resolves the name to an online Player or null. A null result ends
					// the command here with true, so no usage text follows.
					Player targetPlayer = main.getApi().getPlayer(args[0]);

					if (targetPlayer == null) {
						sender.sendMessage(prefix + "§cTarget player not found!");
						return true;
					}
                    // The target is told before the loop runs, and the sender is told separately
                    // even when the sender is the target.
                    PCommandsPlayer target = main.getApi().getPCommandsPlayer(targetPlayer.getUniqueId());

					target.sendMessage(prefix + "§3Teleporting all players to you");
					sender.sendMessage(prefix +"§3Teleporting all players to "+ target.getName());
					for (Player allPlayers : main.getServer()
							.getOnlinePlayers()) {
                        PCommandsPlayer user = main.getApi().getPCommandsPlayer(allPlayers.getUniqueId());

						if (Bukkit.getOnlineMode()) {
							if (!user.getUUID().toString().equalsIgnoreCase(target.getUUID().toString())) {
                                user.getPlayer().teleport(target.getPlayer().getLocation());
								user.sendMessage(prefix
										+ "§3Teleporting you to "
										+ target.getName());
							}
						} else {
							if (!user.getName().equalsIgnoreCase(target.getName())) {
                                user.getPlayer().teleport(target.getPlayer().getLocation());
								user.sendMessage(prefix
										+ "§3Teleporting you to "
										+ target.getName());
							}
						}
					}
					return true;
				} else {
					sender.sendMessage(prefix + noperm);
				}

			} else {
				// With more than one argument nobody is teleported, and only senders holding one
				// of the two permissions see the hint.
				if (sender.hasPermission("pcommands.tpall")
						|| sender.hasPermission("pcommands.tpall.others")) {
					sender.sendMessage(prefix + "§3Correct usage: /tpall");
				}
			}
		}
		return false;
	}

}
