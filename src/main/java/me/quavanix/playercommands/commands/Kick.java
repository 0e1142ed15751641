/*
 * Kicks an online player through their PCommandsPlayer after telling the sender. One argument
 * calls kick() with no reason, and two or more pass the remaining arguments as the reason. No
 * arguments gets the usage line. The single permission pcommands.kick covers every form.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /kick <player> [reason] kicks an online player, with default-kick-reason when none is given.
 */
public class Kick extends AbstractCommand {

    public Kick() {
        super("Kick");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("kick")) {
            if (sender.hasPermission("pcommands.kick")) {
                if (args.length == 1) {
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        sender.sendMessage(prefix + colorize("&3You have kicked &b" + target.getName() + "&3."));
                        // The sender's confirmation is sent first, using the name read while the
                        // target is still online.
                        main.getApi().getPCommandsPlayer(target.getUniqueId()).kick();
                    }
                } else if (args.length >= 2) {
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(target.getUniqueId());
                        sender.sendMessage(prefix + colorize("&3You have kicked &b" + target.getName() + "&3."));
                        // Everything from the second argument onward becomes the reason, trimmed
                        // at both ends. So "/kick Steve spamming chat" passes a reason built from
                        // "spamming" and "chat".
                        player.kick(buildString(args, 1, args.length).trim());
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /kick <player> [reason]"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
