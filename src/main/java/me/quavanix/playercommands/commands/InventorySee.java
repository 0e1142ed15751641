/*
 * Needs exactly one argument, pcommands.inventorysee and a player sender. Other argument counts
 * get no reply, and the console is refused.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /inventorysee <player> opens a named online player's inventory for the sender.
 */
public class InventorySee extends AbstractCommand {

    public InventorySee() {
        super("InventorySee");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("inventorysee")) {
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.inventorysee")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // The target is looked up only once the sender is known to be a player;
                        // null means no online match.
                        Player target = main.getApi().getPlayer(args[0]);
                        if (target == null) {
                            sender.sendMessage(prefix + "§cPlayer not found.");
                        } else {
                            // The view opens the target's own inventory object rather than a
                            // snapshot, so items moved in it change what the target holds. Nothing
                            // stops a player naming themselves.
                            player.openInventory(target.getInventory());
                            player.sendMessage(prefix + "§3Opening " + target.getName() + "'s inventory.");
                        }
                    } else {
                        sender.sendMessage("Only players can see inventories.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
