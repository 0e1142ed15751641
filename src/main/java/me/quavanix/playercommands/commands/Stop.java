/*
 * Handles /stop: with no arguments and the pcommands.stop permission, it tells the sender,
 * broadcasts a stop notice to all players and then shuts the server down.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /stop tells every online player that the server is stopping, then stops it.
 */
public class Stop extends AbstractCommand {

    public Stop() {
        super("Stop");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("stop")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.stop")) {
                    sender.sendMessage(prefix + "§3Stopping the server...");
                    main.getApi().broadCast("&4The server is stopping!");
                    // Shutdown comes last so that both messages go out first.
                    Bukkit.shutdown();
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
