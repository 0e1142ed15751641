/*
 * Handles /suicide: a player sender with no arguments and the pcommands.suicide permission has
 * their health set to zero, killing them, and the death is broadcast to all players.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /suicide kills the sender and tells every online player.
 */
public class Suicide extends AbstractCommand {

    public Suicide() {
        super("Suicide");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("suicide")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.suicide")) {
                    // The console and other non-player senders have no health to set, so they get
                    // a refusal instead.
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        player.setHealth(0);
                        main.getApi().broadCast("&b" + player.getName() + " &3took their own life.");
                    } else {
                        sender.sendMessage("Only players can commit suicide.");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
