/*
 * Drains a player's hunger and leaves them at low health. With no arguments it acts on the sending
 * player. With one argument it acts on a named player under a separate permission. Food level and
 * saturation are zeroed, exhaustion is set and health drops to 1.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Starve extends AbstractCommand {

    public Starve() {
        super("Starve");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("starve")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.starve")) {
                    if (sender instanceof Player) {
                        final Player player = (Player)sender;
                        // These four setters are independent of one another, so doing them in a
                        // different order from the other branch changes nothing.
                        player.setExhaustion(4.0F);
                        player.setFoodLevel(0);
                        // A health of 1 is half a heart on the default 20-point scale.
                        player.setHealth(1);
                        player.setSaturation(0.0F);
                    } else {
                        sender.sendMessage("Correct console usage: /starve <player>");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.starve.others")) {
                    // The console can use this path, since only the target is changed.
                    final Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        // The failure reply shows the name exactly as typed.
                        sender.sendMessage(prefix + ChatColor.RED + args[0] + " could not be found.");
                    } else {
                        target.setFoodLevel(0);
                        target.setExhaustion(4.0F);
                        target.setHealth(1);
                        target.setSaturation(0.0F);
                        sender.sendMessage(prefix + ChatColor.BLUE + args[0] + "Is now Starving.");
                        target.sendMessage(prefix + ChatColor.BLUE + "You have been set to Starve.");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
        }
        return false;
    }
}
