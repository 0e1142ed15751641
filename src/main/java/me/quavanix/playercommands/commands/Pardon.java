/*
 * Handles /pardon: after checking the command name, the pcommands.pardon permission and one
 * argument, it builds an OfflinePCommandsPlayer from the given name, and if that player is banned
 * it lifts the ban, tells the sender and broadcasts the unban to everyone.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /pardon <player> lifts a player's name ban, the counterpart of /pardonIp.
 */
public class Pardon extends AbstractCommand {

    public Pardon() {
        super("Pardon");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("pardon")) {
            if (sender.hasPermission("pcommands.pardon")) {
                if (args.length == 1) {
                    // Built from the name alone, so the player need not be online to be pardoned.
                    OfflinePCommandsPlayer player = new OfflinePCommandsPlayer(main, args[0]);
                    // A name that is not banned gets an error, and nothing is broadcast.
                    if (player.isBanned()) {
                        player.pardon();
                        sender.sendMessage(prefix + colorize("&3You have pardoned &b" + player.getName() + "&3."));
                        main.getApi().broadCast("&3The player &b" + player.getName() + " &3has been unbanned!");
                    } else {
                        sender.sendMessage(prefix + colorize("&4That player is not banned!"));
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /pardon <player>"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
