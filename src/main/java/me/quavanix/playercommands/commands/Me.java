/*
 * Broadcasts an action line to all online players. Any sender may use it if it holds pcommands.me
 * and gives at least one word.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /me <action> shows "* <name> <action>" to every online player.
 */
public class Me extends AbstractCommand {

    public Me() {
        super("Me");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("me")) {
            if (sender.hasPermission("pcommands.me")) {
                if (args.length >= 1) {
                    String name = sender.getName();
                    if (sender instanceof Player) {
                        // Players appear by their formatted name from PCommandsPlayer, while the
                        // console keeps its plain sender name.
                        name = main.getApi().getPCommandsPlayer(((Player) sender).getUniqueId()).getFormattedName();
                    }
                    // All arguments are joined and trimmed at both ends.
                    String action = buildString(args, 0, args.length).trim();
                    for (Player player : Bukkit.getOnlinePlayers()) {
                        // §5 is set again after the name so the action stays purple whatever
                        // colour codes the name ends with.
                        player.sendMessage("§5* " + name + " §5" + action);
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /me <action>"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
