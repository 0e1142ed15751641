/*
 * Unmutes an online player by name. The player is wrapped as a PCommandsPlayer, setMuted(false) is
 * applied, and both sides are told. It requires pcommands.unmute and exactly one argument, and
 * every path returns false.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class representing a command to unmute a player
 *
 */
public class UnMute extends AbstractCommand {
    public UnMute() {
        super("UnMute");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd , String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("unMute")) {
            if(sender.hasPermission("pcommands.unmute")) {
                if (args.length == 1) {
                    // A name that matches no online player sends nothing at all, and the false
                    // return leaves Bukkit to show the usage text.
                    if(main.getApi().getPlayer(args[0]) != null){
                        PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId());
                        // setMuted(false) runs whether or not the player was muted, so both
                        // messages are sent either way.
                        pCommandsPlayer.setMuted(false);
                        pCommandsPlayer.sendMessage(prefix + main.getApi().colorize("&3You have been unmuted!"));
                        sender.sendMessage(prefix + main.getApi().colorize("&3You have unmuted &b" + pCommandsPlayer.getName() + "&3."));
                    }
                }else{
                    sender.sendMessage(prefix + main.getApi().colorize("&4Invalid syntax! Correct usage: /unMute <player>"));
                }
            }else{
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }

}
