/*
 * Releases a jailed online player. The name is resolved with getPlayer and wrapped as a
 * PCommandsPlayer, and unJail runs only if isJailed reports true. It requires pcommands.unjail and
 * exactly one argument, and always returns false.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class representing a command to unJail a Player
 *
 */
public class UnJail extends AbstractCommand {
    public UnJail() {
        super("UnJail");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd , String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("UnJail")) {
            if(sender.hasPermission("pcommands.unjail")) {
                if (args.length == 1) {
                    if(main.getApi().getPlayer(args[0]) != null){
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId());
                        // A wrapper lookup that finds nothing is reported the same way as a player
                        // who is not jailed.
                        if(player != null && player.isJailed()){
                            player.unJail();
                            // The target is told who released them, by the sender's name, before
                            // the sender gets the confirmation.
                            player.sendMessage(prefix + "&3You have been unJailed by &b"+ sender.getName() +  "&3! ");
                            sender.sendMessage(prefix + colorize("&3You have unJailed &b" + player.getName() + "&3."));
                        }else{
                            sender.sendMessage(prefix + colorize("&4That player is not jailed!"));
                        }
                    }else{
                        sender.sendMessage(prefix + colorize("&4That player is not online!"));
                    }
                }else{
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /unJail <player>"));
                }
            }else{
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }

}
