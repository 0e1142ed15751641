/*
 * Handles /fly, which toggles whether a player may fly: the sender with no arguments, or a named
 * online player with one, each behind its own permission. Each toggle reads getAllowFlight and
 * writes the opposite value, so running the command twice restores the first state.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Fly extends AbstractCommand {

    public Fly() {
        super("Fly");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("fly")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.fly")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // The current flag decides the direction: false turns flight on and true
                        // turns it off.
                        if (!player.getAllowFlight()) {
                            player.setAllowFlight(true);
                            player.sendMessage(prefix + "§3Flight mode enabled.");
                        } else {
                            player.setAllowFlight(false);
                            player.sendMessage(prefix + "§3Flight mode disabled");
                        }
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            } else if (args.length == 1) {
                if (sender.hasPermission("pcommands.fly.others")) {
                    // If no online player matches args[0], the method returns true at once, so the
                    // not-found message is the only reply.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + ChatColor.RED + args[0] + " could not be found.");
                        return true;
                    }
                    // Both the target and the sender get a message naming the new state.
                    if (!target.getAllowFlight()) {
                        target.setAllowFlight(true);
                        target.sendMessage(prefix + "§3Set fly mode Enabled.");
                        sender.sendMessage(prefix + "§3Set fly mode Enabled for" + args[0] + ".");
                    } else {
                        target.setAllowFlight(false);
                        target.sendMessage(prefix + "§3Set fly mode Disabled.");
                        sender.sendMessage(prefix + "§3Set fly mode Disabled for" + args[0] + ".");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // Reached after every toggle and for argument counts other than 0 or 1, which send
        // nothing.
        return false;
    }
}
