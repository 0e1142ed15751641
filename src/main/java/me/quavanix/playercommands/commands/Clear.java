/*
 * Clears inventories: /clear empties the sender's own, and /clear <player> empties a named
 * player's and tells both sides, with a separate permission for each form.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Clear extends AbstractCommand {

    public Clear() {
        super("Clear");
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("clear")) {
			if (args.length == 0) {
				if (sender.hasPermission("pcommands.clear")) {
					if (sender instanceof Player) {
						Player player = (Player) sender;
						player.getInventory().clear();
						player.sendMessage(prefix + "§3Inventory Cleared.");
						return true;
					} else {
						sender.sendMessage("Console usage:/clear <player>");
					}
				} else {
					sender.sendMessage(prefix + noperm);
				}
			}
			// The zero- and one-argument checks cannot both match, so this needs no else; two or
			// more arguments fall through to false.
			if (args.length == 1) {
				if (sender.hasPermission("pcommands.clear.others")) {
					Player target = main.getApi().getPlayer(args[0]);
					// A null lookup is reported as not found, and nothing is cleared.
					if (target == null) {
						sender.sendMessage(prefix + "§cPlayer not found.");
					} else {
						target.getInventory().clear();
						sender.sendMessage(prefix + "§3" + args[0] + "'s Inventory was Cleared.");
						target.sendMessage(prefix + "§3Inventory Cleared.");
						return true;
					}
				} else {
					sender.sendMessage(prefix + noperm);
				}
			}
		}
		return false;
	}
}
