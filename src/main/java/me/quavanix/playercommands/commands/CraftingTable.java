/*
 * Opens a crafting window: with no arguments for the sending player, with one argument for a named
 * player, each form behind its own permission.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CraftingTable extends AbstractCommand {

    public CraftingTable() {
        super("CraftingTable");
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("craftingtable")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.ctable")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // A null location uses the player's own position, and force true opens the
                        // window even with no workbench block there.
                        player.openWorkbench(null, true);
                        player.sendMessage(prefix + "§3A Crafting Table has been open!");
                    } else {
                        sender.sendMessage("Correct Console usage: /ctable <user>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                // Without pcommands.ctable.others this form does nothing and sends no message.
                if (sender.hasPermission("pcommands.ctable.others")) {
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found!");
                    } else {
                        // The sender's confirmation goes out before the window opens for the
                        // target.
                        sender.sendMessage(prefix + "§3Opened a Crafting Table for " + args[0] + ".");
                        target.sendMessage(prefix + "§3Opened a Crafting Table for you.");
                        target.openWorkbench(null, true);
                    }
                }
            }
        }
        return false;
	}
}
