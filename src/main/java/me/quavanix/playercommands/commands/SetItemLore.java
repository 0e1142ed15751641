/*
 * Replaces the lore of the item in the sending player's hand with a single line taken from the
 * first argument. This happens only after the permission and sender checks pass. Ampersand colour
 * codes and underscores are converted before the lore is stored.
 */
package me.quavanix.playercommands.commands;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class SetItemLore extends AbstractCommand {

    public SetItemLore() {
        super("SetItemLore");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The name test ignores case, so only the setitemlore command does anything here.
        if (cmd.getName().equalsIgnoreCase("setitemlore")) {
            // Needs at least one argument, and only the first becomes the lore.
            if (args.length > 0) {
                if (sender.hasPermission("pcommands.setlore")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        final ItemStack i = player.getItemInHand();
                        final ItemMeta imeta = i.getItemMeta();
                        // An empty hand has no meta to hold the lore.
                        if (imeta == null) {
                            sender.sendMessage(prefix + "§3You must have an item in your hand!");
                            return true;
                        }
                        // A fresh list replaces any existing lore rather than adding to it.
                        final ArrayList<String> lore = new ArrayList<>();
                        // Ampersands become section signs and underscores become spaces, so
                        // "&6Old_Sword" is stored as "§6Old Sword". Any further arguments are
                        // ignored.
                        lore.add(args[0].replace("&", "§").replace("_", " "));
                        imeta.setLore(lore);
                        // getItemMeta hands out a copy, so the edited meta has to be set back on
                        // the stack for the change to appear on the item.
                        i.setItemMeta(imeta);
                        player.sendMessage(prefix + "§3Item lore set!");
                    } else {
                        sender.sendMessage(prefix + "Console usage: /setitemlore <lore> <target player>");
                    }
                }
                else sender.sendMessage(prefix + noperm);
            }
        }
        return false;

    }
}
