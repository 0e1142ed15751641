/*
 * Kills by setting health to 0: the sender with no arguments under pcommands.kill, or a named
 * online player with one argument under pcommands.kill.others. The console must name a player, and
 * other argument counts get no reply.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /kill sets the sender's health to 0, or a named online player's with the others permission.
 */
public class Kill extends AbstractCommand {

    public Kill() {
        super("Kill");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("kill")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.kill")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // Health is set straight to 0 rather than dealt as damage, so armour makes
                        // no difference.
                        player.setHealth(0);
                        player.sendMessage(prefix + "§3You have been killed.");
                    } else {
                        sender.sendMessage("Console usage: /kill <player>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.kill.others")) {
                    // A null lookup means no online player has that name, and then only the sender
                    // is told.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        target.setHealth(0);
                        target.sendMessage(prefix + "§3You have been killed.");
                        sender.sendMessage(prefix + "§3" + target.getName() + " has been killed.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
