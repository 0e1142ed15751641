/*
 * Handles /head, which gives player-head items whose owner and display name come from args[0]. One
 * argument gives the sender a single head, and two give the sender the amount in args[1]. Three
 * give that amount to the online player named in args[2]. The first two forms need the head
 * permission and a player sender; the third needs the others permission and also works from the
 * console. Each form builds the item the same way: a skull stack, then a display name, then the
 * owner set through SkullMeta.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class Head extends AbstractCommand {

    public Head() {
        super("Head");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("head")) {
            // With no arguments, a player only gets a hint and no item is made.
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.head")) {
                    if (sender instanceof Player) {
                        sender.sendMessage(prefix + "§3Not enough arguments. Try /head help ");
                    } else {
                        sender.sendMessage("Only players can do this!");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.head")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // Data value 3 selects the player-head variant of SKULL_ITEM; the other
                        // data values are mob skulls.
                        ItemStack head = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
                        ItemMeta headMeta = head.getItemMeta();
                        // The name is set and written back first, so the next getItemMeta call
                        // returns meta that already holds it and the name survives.
                        headMeta.setDisplayName("§3" + args[0] + "'s head");
                        head.setItemMeta(headMeta);
                        // The meta is cast to SkullMeta to set the owner; setOwner by name is
                        // deprecated, hence the suppression.
                        SkullMeta skull = (SkullMeta) head.getItemMeta();
                        skull.setOwner(args[0]);
                        head.setItemMeta(skull);
                        // A new ItemStack copied from head goes into the inventory.
                        player.getInventory().addItem(new ItemStack(head));
                        player.sendMessage(prefix + "§3You have been given " + args[0] + "§3's head.");
                        return true;
                    } else {
                        sender.sendMessage("This command is only for players!");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 2) {
                if (sender.hasPermission("pcommands.head")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        int amount;
                        try {
                            // A value such as "five" throws NumberFormatException and ends the
                            // command with the usage text, while "5" makes a stack of five.
                            amount = Integer.parseInt(args[1]);
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(prefix + "§4Correct usage: /head <player> <quantity> Quantity MUST be a number!");
                            return true;
                        }
                        ItemStack head = new ItemStack(Material.SKULL_ITEM, amount, (short) 3);
                        ItemMeta headMeta = head.getItemMeta();
                        headMeta.setDisplayName("§3" + args[0] + "'s head");
                        head.setItemMeta(headMeta);
                        SkullMeta skull = (SkullMeta) head.getItemMeta();
                        skull.setOwner(args[0]);
                        head.setItemMeta(skull);
                        player.getInventory().addItem(new ItemStack(head));
                        player.sendMessage(prefix + "§3You have been given " + args[0] + "§3's head.");
                        return true;
                    } else {
                        sender.sendMessage("Only players can do this!");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 3) {
                if (sender.hasPermission("pcommands.head.others")) {
                    // Arguments are read as owner, amount, then target, so "/head Notch 5 Steve"
                    // gives Steve five heads named after Notch.
                    Player target = main.getApi().getPlayer(args[2]);
                    if (target == null) {
                        sender.sendMessage(prefix + ChatColor.RED + "Player not found.");
                    } else {
                        int amount;
                        try {
                            // The amount is parsed only after the target has been found, so a
                            // missing player is reported before a bad number.
                            amount = Integer.parseInt(args[1]);
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(prefix + "§4Correct usage: /head <player> <quantity> Quantity MUST be a number!");
                            return true;
                        }
                        ItemStack head = new ItemStack(Material.SKULL_ITEM, amount, (short) 3);
                        ItemMeta headMeta = head.getItemMeta();
                        headMeta.setDisplayName("§3" + args[0] + "'s head");
                        head.setItemMeta(headMeta);
                        SkullMeta skull = (SkullMeta) head.getItemMeta();
                        skull.setOwner(args[0]);
                        head.setItemMeta(skull);
                        target.getInventory().addItem(new ItemStack(head));
                        target.sendMessage(prefix + "§3You have been given " + args[0] + "§3's head.");
                        // The sender's message puts the amount before the owner, for example "You
                        // gave 5 Notch's head".
                        sender.sendMessage(prefix + "§3You gave " + args[1] + " " + args[0] + "§3's head.");
                        return true;
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // The success paths return true; refusals and other argument counts fall through to false.
        return false;
    }
}
