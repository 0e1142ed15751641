/*
 * Restores health to 20 for the sender with no arguments, or for a named player with one argument.
 * The console can only use the one-argument form, and two or more arguments get no reply.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /heal sets the sender's health to 20, or a named online player's with the others permission.
 */
public class Heal extends AbstractCommand {

    public Heal() {
        super("Heal");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("heal")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.heal")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // Health is set to 20.0 outright rather than raised by an amount, so a
                        // player at 7 ends at 20.
                        player.setHealth(20.0);
                        player.sendMessage(prefix + "§3You have been healed.");
                    } else {
                        sender.sendMessage("Console usage: /heal <player>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.heal.others")) {
                    // The name is looked up through the plugin API. Null means no online player
                    // matched, and then only the sender is told.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        target.setHealth(20.0);
                        target.sendMessage(prefix + "§3You have been healed.");
                        sender.sendMessage(prefix + "§3" + target.getName() + " has been healed.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
