/*
 * Records a teleport request. A player names an online target, and the sender's PCommandsPlayer is
 * stored on that target as its teleport requester, which TeleportDeny later reads and clears. Only
 * players with pcommands.teleportask may send it, with exactly one argument, and asking for
 * oneself is refused. Every path returns false.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Class representing a command to send a teleport request to another Player
 *
 */
public class TeleportAsk extends AbstractCommand {
    public TeleportAsk() {
        super("TeleportAsk");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd , String commandLabel, String[] args){
        if(cmd.getName().equalsIgnoreCase("teleportAsk")) {
            if(sender instanceof Player){
                Player thePlayer = (Player) sender;
                if (thePlayer.hasPermission("pcommands.teleportask")) {
                    if (args.length == 1) {
                        if (main.getApi().getPlayer(args[0]) != null) {
                            // getPlayer is called once for the null check and again here to get
                            // the UUID for the wrapper lookup.
                            PCommandsPlayer target = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId());
                            // The UUID comparison catches a sender who named themselves. The
                            // refusal is sent to target, which in that case is the sender.
                            if (target.getUUID().equals(thePlayer.getUniqueId())) {
                                target.sendMessage(prefix + "&4You cannot teleport to yourself!");
                            } else {
                                // Only the target's state changes here. The target gets no message
                                // from this command; only the sender hears that the request was
                                // sent.
                                target.setTeleportRequester(main.getApi().getPCommandsPlayer(thePlayer.getUniqueId()));

                                thePlayer.sendMessage(main.getApi().colorize(prefix + "&3Request sent!"));
                            }
                        } else {
                            thePlayer.sendMessage(main.getApi().colorize(prefix + "&4That player is not online!"));
                        }
                    } else {
                        thePlayer.sendMessage(main.getApi().colorize(prefix + "&4Invalid syntax! Correct usage: /teleportAsk <player>"));
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }else{
                sender.sendMessage("The console can't teleport!");
            }
        }
        return false;
    }
}
