/*
 * Clears a pending teleport request. The sender's own PCommandsPlayer is checked for a requester,
 * both sides are told of the denial, and the requester field is reset to null. It pairs with
 * TeleportAsk, which sets that field. It takes no arguments and every path returns false.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class representing a command to deny a pending teleport request
 *
 */
public class TeleportDeny extends AbstractCommand {
    public TeleportDeny() {
        super("TeleportDeny");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd , String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("teleportDeny")) {
            if(sender instanceof Player){
                Player thePlayer = (Player) sender;
                if (thePlayer.hasPermission("pcommands.teleportDeny")) {
                    if (args.length == 0) {
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(thePlayer.getUniqueId());
                        if (player.getTeleportRequester() != null) {
                            player.sendMessage(prefix + "&3You denied &b" + player.getTeleportRequester().getName() + "&3's teleport request.");
                            // Both messages read the requester through getTeleportRequester, so
                            // the null reset has to come after them. Clearing it first would leave
                            // nothing to name or notify.
                            player.getTeleportRequester().sendMessage(prefix + "&4Your teleport request to &b" + player.getName() + "&3 has been denied." );

                            player.setTeleportRequester(null);
                        } else {
                            // A null requester means no request is pending, which also holds right
                            // after an earlier deny.
                            player.sendMessage(prefix + "&4You have no teleport requests!");
                        }
                    } else {
                        thePlayer.sendMessage(main.getApi().colorize(prefix + "&4Invalid syntax! Correct usage: /teleportDeny"));
                    }
                } else {
                    thePlayer.sendMessage(prefix + noperm);
                }
            }else{
                sender.sendMessage("The console can't teleport!");
            }
        }
        return false;
    }

}
