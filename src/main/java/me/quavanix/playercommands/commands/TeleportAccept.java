/*
 * Accepts a pending teleport request. The accepting player's plugin-side record supplies the
 * player who asked, that player is moved to the acceptor, and the request is then cleared. Only
 * players who have the permission and give no arguments reach the teleport.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class TeleportAccept extends AbstractCommand {

    public TeleportAccept() {
        super("TeleportAccept");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("teleportAccept")) {
            if (sender instanceof Player) {
                final Player thePlayer = (Player) sender;
                if (thePlayer.hasPermission("pcommands.teleportAccept")) {
                    if (args.length == 0) {
                        // The plugin keeps its own record for each player, found by the sender's
                        // UUID, and that record holds the pending requester.
                        final PCommandsPlayer player = main.getApi().getPCommandsPlayer(thePlayer.getUniqueId());
                        if (player.getTeleportRequester() != null) {
                            // Both players are told before the move happens.
                            player.sendMessage(prefix + "&3Teleporting &b" + player.getTeleportRequester().getName() +
                                    " &3to you.");
                            player.getTeleportRequester().sendMessage(prefix + "&3Teleporting you to &b"
                                    + player.getName() + "&3.");
                            // The requester travels to the accepting player, not the other way
                            // round.
                            player.getTeleportRequester().getPlayer().teleport(player.getPlayer());
                            // Clearing after the move means a second accept reports that no
                            // request is pending.
                            player.setTeleportRequester(null);
                        } else {
                            player.sendMessage(prefix + "&4You have no teleport requests!");
                        }
                    } else {
                        // Any arguments at all are refused, since this command accepts only the
                        // single stored request.
                        thePlayer.sendMessage(main.getApi().colorize(prefix + "&4Invalid syntax! Correct usage: /teleportAccept"));
                    }
                } else {
                    thePlayer.sendMessage(prefix + noperm);
                }
            }
            else {sender.sendMessage("The console can't teleport!");}
        }
        return false;
    }
}
