/*
 * Handles /mute: once the command name, the pcommands.mute permission and a single argument are
 * checked, the named player is fetched through the plugin API, their PCommandsPlayer is marked
 * muted, and both the target and the sender are told.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /mute <player> mutes an online player, the counterpart of /unMute.
 */
public class Mute extends AbstractCommand {

    public Mute() {
        super("Mute");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mute")) {
            if (sender.hasPermission("pcommands.mute")) {
                if (args.length == 1) {
                    // A null from getPlayer is taken to mean the player is not online, so only
                    // online players can be muted.
                    if (main.getApi().getPlayer(args[0]) != null) {
                        // The player is looked up again by name, and their UUID fetches the
                        // plugin's PCommandsPlayer record that holds the muted flag.
                        PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId());
                        pCommandsPlayer.setMuted(true);
                        pCommandsPlayer.sendMessage(prefix + "&3You have been muted!");
                        sender.sendMessage(prefix + colorize("&3You have muted &b" + pCommandsPlayer.getName() + "&3."));
                    } else {
                        sender.sendMessage(prefix + colorize("&4That player is not online!"));
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /mute <player>"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        // Every branch reaches this return, so the result is always false; what happened is told
        // only through the messages above.
        return false;
    }
}
