/*
 * Handles /feed, which refills hunger for the sender with no arguments or for a named online
 * player with one, each behind its own permission. It sets exhaustion to 0 and food level and
 * saturation to 20, then tells the fed player.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Feed extends AbstractCommand {

    public Feed() {
        super("Feed");
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("feed")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.feed")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;

                        // Exhaustion 0 clears the pending drain and 20 is a full hunger bar;
                        // setting all three leaves the player fully fed.
                        player.setExhaustion(0);
                        player.setFoodLevel(20);
                        player.setSaturation(20);
                        player.sendMessage(prefix + "§3Your apetite was satisfied.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }

            // This is a separate if rather than an else-if, but the two counts cannot both match,
            // so at most one branch runs.
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.feed.others")) {
                    // A null result means no online player matched args[0], and nothing is
                    // changed.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        target.setExhaustion(0);
                        target.setFoodLevel(20);
                        target.setSaturation(20);
                        sender.sendMessage(prefix + "§3" + args[0] + "'s apetite has been satisfied.");
                        target.sendMessage(prefix + "§3Your apetite was satisfied.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // Every path, including success, returns false here.
        return false;
    }

}
