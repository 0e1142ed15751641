/*
 * Reports the stack in the player's hand as one multi-line message, using MaterialLibrary for the
 * readable name and the plugin API for the id. Only the zero-argument form, sent by a player with
 * pcommands.iteminfo, gets an answer.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * /iteminfo shows the item in hand: the Material name that signs take, its name in words, id and amount.
 */
public class ItemInfo extends AbstractCommand {

    public ItemInfo() {
        super("ItemInfo");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("iteminfo")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.iteminfo")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        ItemStack i = player.getItemInHand();
                        // An empty hand can come back as null or as an AIR stack, so both count as
                        // no item.
                        if (i == null || i.getType() == Material.AIR) {
                            sender.sendMessage(prefix + "§3You must have an item in your hand!");
                        } else {
                            // The first line is the enum name, such as DIAMOND_SWORD, which the
                            // second line turns into "Diamond Sword". The lines are split by
                            // newlines within a single sendMessage call.
                            sender.sendMessage(prefix + "§3Item: §b" + i.getType().name()
                                    + "\n§3Name: §b" + main.getMaterialLibrary().materialNameFormatted(i.getType())
                                    + "\n§3ID: §b" + main.getApi().getItemID(i)
                                    + "\n§3Amount: §b" + i.getAmount());
                        }
                    } else {
                        sender.sendMessage("Only players can hold items.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
