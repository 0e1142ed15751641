/*
 * Sets a player on fire: the sender with no arguments under pcommands.ignite, or a named online
 * player with one argument under pcommands.ignite.others. Console senders must name a player, and
 * other argument counts get no reply.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /ignite sets the sender, or a named online player, on fire for 5 seconds (100 ticks).
 */
public class Ignite extends AbstractCommand {

    public Ignite() {
        super("Ignite");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("ignite")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.ignite")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // setFireTicks replaces the remaining burn time rather than adding to it,
                        // so a player already burning for 40 ticks ends at 100.
                        player.setFireTicks(100);
                        player.sendMessage(prefix + "§3You are on fire!");
                    } else {
                        sender.sendMessage("Console usage: /ignite <player>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.ignite.others")) {
                    // A null result means no online player matched the name; only the sender is
                    // told, and nobody is set alight.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        target.setFireTicks(100);
                        target.sendMessage(prefix + "§3You are on fire!");
                        sender.sendMessage(prefix + "§3" + target.getName() + " has been set on fire.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
