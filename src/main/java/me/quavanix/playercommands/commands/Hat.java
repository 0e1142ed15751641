/*
 * Handles /hat, which puts the item held in the hand onto the head and moves the previous helmet
 * into the hand. It works for the sender with no arguments or for a named online player with one.
 * Both branches use the deprecated single-hand getters and setters, hence the suppression. Both
 * refuse when the hand is empty.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Hat extends AbstractCommand {

    public Hat() {
        super("Hat");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("hat")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.hat")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // A null stack and an AIR stack both count as an empty hand and get the
                        // same refusal.
                        ItemStack i = player.getItemInHand();
                        if (i != null) {
                            if (i.getType() == Material.AIR) {
                                sender.sendMessage(prefix + "§3You must have an item in your hand!");
                                return true;
                            }

                            // The old helmet is read before the new one is set, so it is not lost;
                            // the hand then gets whatever getHelmet returned.
                            ItemStack head = player.getInventory().getHelmet();
                            player.getInventory().setHelmet(i);
                            player.setItemInHand(head);
                            i.setAmount(0);

                            player.sendMessage(prefix + "§3Hat set!");
                            return true;
                        } else {
                            sender.sendMessage(prefix + "§3You must have an item in your hand!");
                        }
                    } else {
                        sender.sendMessage("Console Usage: /hat <player>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            // The others branch does the same swap on the target and sends messages to both
            // players.
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.hat.others")) {
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        // A null lookup means no online player matched args[0]; no items move.
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        ItemStack i = target.getItemInHand();
                        if (i != null) {
                            if (i.getType() == Material.AIR) {
                                sender.sendMessage(prefix + "§3The target must have an Item in hand!");
                                return true;
                            }

                            ItemStack head = target.getInventory().getHelmet();
                            target.getInventory().setHelmet(i);
                            target.setItemInHand(head);
                            target.sendMessage(prefix + "§3Hat Set!");
                            sender.sendMessage(prefix + "§3Hat set for" + args[0] + "!");
                            return true;
                        } else {
                            sender.sendMessage(prefix + "§3The target must have an Item in hand!");
                        }

                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // Only the swaps and the AIR refusals return true; the other replies fall through to
        // false.
        return false;
    }
}
