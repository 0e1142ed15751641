/*
 * Kills online players in a single pass and reports how many died. It runs only with no arguments
 * and under pcommands.killall.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /killall kills every online player but the sender.
 */
public class KillAll extends AbstractCommand {

    public KillAll() {
        super("KillAll");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("killall")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.killall")) {
                    int killed = 0;
                    for (Player target : Bukkit.getOnlinePlayers()) {
                        // The skip applies only to a player sender, matched by UUID; from the
                        // console every online player is killed.
                        if (sender instanceof Player && ((Player) sender).getUniqueId().equals(target.getUniqueId())) {
                            continue;
                        }
                        target.setHealth(0);
                        target.sendMessage(prefix + "§3You have been killed.");
                        killed++;
                    }
                    // The count leaves out the sender: with 5 players online, a player running it
                    // sees "Killed 4 players."
                    sender.sendMessage(prefix + "§3Killed " + killed + " players.");
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
