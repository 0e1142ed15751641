/*
 * Handles /furnace, which opens an inventory made by Bukkit.createInventory, either for the sender
 * with no arguments or for a named online player with one. The inventory's holder is the player it
 * is shown to, not a block in the world.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;

public class Furnace extends AbstractCommand {

    public Furnace() {
        super("Furnace");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("furnace")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.furnace")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // The player is passed as holder, and InventoryType.FURNACE gives the
                        // inventory a furnace's slot layout.
                        Inventory inv = Bukkit.createInventory(player, InventoryType.FURNACE);
                        player.openInventory(inv);
                        player.sendMessage(prefix + "§3Furnace opened.");
                        return true;
                    } else {
                        // A console sender with no arguments only gets the one-argument usage.
                        sender.sendMessage("Console usage: /furnace <target>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                // Without the others permission this branch sends no reply, and the method returns
                // false.
                if (sender.hasPermission("pcommands.furnace.others")) {
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        Inventory inv = Bukkit.createInventory(target, InventoryType.FURNACE);
                        target.openInventory(inv);
                        sender.sendMessage(prefix + "§3Opened furnace inventory for " + args[0]);
                        target.sendMessage(prefix + "§3Opened a furnace Inventory for you.");
                        return true;
                    }
                }
            }
        }
        // The success paths returned true above; not-found and permission failures end here with
        // false.
        return false;
    }
}
