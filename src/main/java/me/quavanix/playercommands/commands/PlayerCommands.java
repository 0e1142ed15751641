/*
 * Handles /playercommands by sending the sender one message with the plugin's name, version and
 * comma-separated authors, all read from the plugin description.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /playercommands shows the plugin's name, version and authors from plugin.yml.
 */
public class PlayerCommands extends AbstractCommand {

    public PlayerCommands() {
        super("PlayerCommands");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("playercommands")) {
            // Any arguments make the command do nothing, and no message is sent.
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.playercommands")) {
                    StringBuilder authors = new StringBuilder();
                    for (String author : main.getDescription().getAuthors()) {
                        // A separator goes before every author but the first, so authors A and B
                        // give "A, B", and an empty author list gives an empty string.
                        if (authors.length() > 0) authors.append(", ");
                        authors.append(author);
                    }
                    sender.sendMessage(prefix + "§3" + main.getDescription().getName() + " version §b" + main.getDescription().getVersion()
                            + "\n§3Authors: §b" + authors.toString());
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
