/*
 * Sends a private message from one player to an online target and echoes a copy to the sender. It
 * also records the sender on the target's PCommandsPlayer as the last one who messaged them. It
 * needs pcommands.message, a player sender and at least two arguments.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /message <player> <message> sends a private message that the target can answer with /reply.
 */
public class Message extends AbstractCommand {

    public Message() {
        super("Message");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("message")) {
            if (sender.hasPermission("pcommands.message")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    if (args.length >= 2) {
                        Player target = main.getApi().getPlayer(args[0]);
                        if (target == null) {
                            player.sendMessage(prefix + "§cPlayer not found.");
                            // Returns at once, so no PCommandsPlayer lookup runs for a missing
                            // target.
                            return false;
                        }
                        PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                        PCommandsPlayer targetPCommandsPlayer = main.getApi().getPCommandsPlayer(target.getUniqueId());
                        StringBuilder messageBuilder = new StringBuilder();
                        for (int i = 1; i < args.length; i++) {
                            // Each word is followed by a space, so "hi there" becomes "hi there "
                            // with a trailing space. The text is joined straight after the closing
                            // bracket, with no space before it.
                            messageBuilder.append(args[i]).append(" ");
                        }
                        // Same format and colour rule as /reply.
                        String targetMessage, senderMessage;
                        // & codes are translated only when enablecolorchat is on and the sender
                        // has pcommands.chatcolor. In that case codes typed in the message take
                        // effect too; otherwise they stay as literal text and only the built-in §
                        // codes colour the line.
                        if (main.getConfig().getBoolean("enablecolorchat") && player.hasPermission("pcommands.chatcolor")) {
                            targetMessage = ChatColor.translateAlternateColorCodes('&', "&6[" + pCommandsPlayer.getFormattedName() + "&f-> &6me]&f" + messageBuilder.toString());
                            senderMessage = ChatColor.translateAlternateColorCodes('&', "&6[me&f->" + targetPCommandsPlayer.getFormattedName() + "&6]&f" + messageBuilder.toString());
                        } else {
                            targetMessage = "§6[" + pCommandsPlayer.getFormattedName() + "§f-> §6me]§f" + messageBuilder.toString();
                            senderMessage = "§6[me§f->" + targetPCommandsPlayer.getFormattedName() + "§6]§f" + messageBuilder.toString();
                        }
                        target.sendMessage(targetMessage);
                        // The record is set on the target, not the sender, so it is the target's
                        // /reply that comes back to this sender.
                        targetPCommandsPlayer.setLastWhoMessaged(pCommandsPlayer);
                        player.sendMessage(senderMessage);
                    } else {
                        player.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /message <player> <message>"));
                    }
                } else {
                    sender.sendMessage("Only players can send private messages.");
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
