/*
 * Hands the message of the day to the plugin API for a player sender with pcommands.motd.
 * Arguments are ignored, and the console gets a refusal.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /motd sends the sender the message of the day from the config.
 */
public class MOTD extends AbstractCommand {

    public MOTD() {
        super("MOTD");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("motd")) {
            if (sender.hasPermission("pcommands.motd")) {
                if (sender instanceof Player) {
                    // Both the sending and the message content are left to sendMotd; this class
                    // only checks the permission and the sender type.
                    main.getApi().sendMotd((Player) sender);
                } else {
                    sender.sendMessage("Only players can see the MOTD.");
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
