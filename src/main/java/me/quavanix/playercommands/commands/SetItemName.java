/*
 * Renames the held item of either the sender or another online player, using the first argument as
 * the display name. The argument count picks the path. One argument renames the sending player's
 * item under the base permission. Two arguments rename the named player's item under a separate
 * "others" permission. Any other count only prints usage. Each renaming path checks for an empty
 * hand before touching the meta.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SetItemName extends AbstractCommand {

    public SetItemName() {
        super("SetItemName");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("setItemName")) {
            // Any other argument count: show usage.
            if (args.length != 1 && args.length != 2) {
                // Even the usage text is gated by the base permission, so a sender without it sees
                // the no-permission message instead.
                if (sender.hasPermission("pcommands.setiname")) {
                    if (sender instanceof Player) {
                        sender.sendMessage(prefix + "§3Correct usage: /setItemName <name>");
                    } else {
                        sender.sendMessage(prefix + "§3Console usage: /setitemname <name> <target player>");
                    }
                } else sender.sendMessage(prefix + noperm);
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.setiname")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        final ItemStack i = player.getItemInHand();
                        final ItemMeta imeta = i.getItemMeta();
                        // An empty hand has no meta to rename.
                        if (imeta == null) {
                            sender.sendMessage(prefix + "§3You must have an item in your hand!");
                            return true;
                        }
                        // The same conversion as the lore command applies: "&c_Fire_Blade" becomes
                        // "§c Fire Blade".
                        imeta.setDisplayName(args[0].replace("&", "§").replace("_", " "));
                        i.setItemMeta(imeta);
                        player.sendMessage(prefix + "§3Renamed item.");
                    } else {
                        sender.sendMessage(prefix + "§3Console usage: /setitemname <name> <target player>");
                    }
                }
                else sender.sendMessage(prefix + noperm);
            }
            if (args.length == 2) {
                // Renaming another player's item checks only this permission, not the base one. No
                // Player cast is needed, so the console can use this path.
                if (sender.hasPermission("pcommands.setiname.others")) {
                    // args[1] is the target and args[0] the name, so "/setitemname &aGift Steve"
                    // renames Steve's held item to "§aGift".
                    final Player t = main.getApi().getPlayer(args[1]);
                    if (t == null) sender.sendMessage(prefix + "§cPlayer not found!");
                    else {
                        final ItemStack i = t.getItemInHand();
                        final ItemMeta imeta = i.getItemMeta();
                        if (imeta == null) {
                            sender.sendMessage(prefix + "§3The target must have an Item in hand!");
                            return true;
                        }
                        imeta.setDisplayName(args[0].replace("&", "§").replace("_", " "));
                        i.setItemMeta(imeta);
                        sender.sendMessage(prefix + "§3Renamed " + args[1] + "'s Item in hand.");
                        t.sendMessage(prefix + "§3Your Item in hand has been renamed.");
                    }
                }
                else sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
