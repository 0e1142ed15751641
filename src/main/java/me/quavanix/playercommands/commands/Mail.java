/*
 * Manages a player's mailbox through their PCommandsPlayer, choosing read, clear or send from the
 * first argument in any letter case. The permission is checked before the sender is known to be a
 * player, and any other form gets the usage line.
 */
package me.quavanix.playercommands.commands;

import java.util.List;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /mail read, /mail send <player> <message> and /mail clear, for players.
 */
public class Mail extends AbstractCommand {

    public Mail() {
        super("Mail");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mail")) {
            if (sender.hasPermission("pcommands.mail")) {
                if (sender instanceof Player) {
                    PCommandsPlayer player = main.getApi().getPCommandsPlayer(((Player) sender).getUniqueId());
                    if (args.length == 1 && args[0].equalsIgnoreCase("read")) {
                        List<String> mail = player.getMail();
                        // An empty mailbox gets a notice, and the loop below then sends nothing.
                        if (mail.isEmpty()) {
                            player.sendMessage(prefix + "&3You have no mail.");
                        }
                        for (String theMail : mail) {
                            player.sendMessage(theMail);
                        }
                    } else if (args.length == 1 && args[0].equalsIgnoreCase("clear")) {
                        // Clearing sends no confirmation of its own here.
                        player.clearMail();
                    } else if (args.length >= 3 && args[0].equalsIgnoreCase("send")) {
                        // The recipient is looked up by name as an offline player, so they need
                        // not be online. The message is every argument from the third on, trimmed.
                        // "/mail send Steve" alone has only 2 arguments and gets the usage line.
                        player.sendMail(main.getApi().getOfflinePCommandsPlayer(args[1]), buildString(args, 2, args.length).trim());
                    } else {
                        player.sendMessage(prefix + "&4Invalid syntax! Correct usage: /mail <read|send <player> <message>|clear>");
                    }
                } else {
                    sender.sendMessage("Only players can use mail.");
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
