/*
 * Implements /reply, which sends a private message back to whoever last messaged the player. The
 * sender's PCommandsPlayer holds that partner through getLastWhoMessaged. After delivery, the
 * partner's own last-messaged field is set to the sender so they can reply in turn, and the
 * sender's field is cleared. Only players can use it, and at least one word of message is needed.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Reply extends AbstractCommand
{
    public Reply()
    {
        super("Reply");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // Console senders fail this test and get no message at all.
        if (cmd.getName().equalsIgnoreCase("reply") && sender instanceof Player)
        {
            Player player = (Player) sender;
            // A reply with no words, or from a player without permission, also returns false
            // silently here.
            if (player.hasPermission("pcommands.reply") && args.length >= 1)
            {
                PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                PCommandsPlayer target = pCommandsPlayer.getLastWhoMessaged();
                if (target != null)
                {
                    // Both a live Player object and the online flag must hold before anything is
                    // sent.
                    if (target.getPlayer() != null && target.isOnline())
                    {
                        StringBuilder messageBuilder = new StringBuilder();
                        // Arguments are joined with single spaces, leaving one trailing space,
                        // e.g. args {"hi", "there"} gives "hi there ".
                        for (String arg : args) {
                            messageBuilder.append(arg).append(" ");
                        }
                        String targetMessage, senderMessage;
                        // & codes in the text become colours only when the config enables colour
                        // chat and the sender has pcommands.chatcolor; otherwise they stay
                        // literal, while the surrounding frame uses § codes.
                        if (main.getConfig().getBoolean("enablecolorchat") && player.hasPermission("pcommands.chatcolor"))
                        {
                            targetMessage = ChatColor.translateAlternateColorCodes('&', "&6[" + pCommandsPlayer.getFormattedName() + "&f-> &6me]&f" + messageBuilder.toString());
                            senderMessage = ChatColor.translateAlternateColorCodes('&', "&6[me&f->" + target.getFormattedName() + "&6]&f" + messageBuilder.toString());
                        }
                        else
                        {
                            targetMessage = "§6[" + pCommandsPlayer.getFormattedName() + "§f-> §6me]§f" + messageBuilder.toString();
                            senderMessage = "§6[me§f->" + target.getFormattedName() + "§6]§f" + messageBuilder.toString();
                        }
                        target.getPlayer().sendMessage(targetMessage);
                        // Pointing the target back at the sender lets the target use /reply. The
                        // sender's own link is cleared next, so a second /reply before a new
                        // message finds no one.
                        target.setLastWhoMessaged(pCommandsPlayer);
                        player.sendMessage(senderMessage);
                        pCommandsPlayer.setLastWhoMessaged(null);
                    } else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&3Error: The player is no longer online.."));
                    }
                }
                else
                {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + "&3Error: There is no one to reply to."));
                }
            }
        }
        return false;
    }
}
