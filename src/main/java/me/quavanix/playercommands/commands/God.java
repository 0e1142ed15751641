/*
 * Handles /god, which flips god mode on the PCommandsPlayer wrapper for the sender with no
 * arguments, or for a named online player with one. The wrapper is looked up by UUID. Its
 * isInGodMode flag is read and the opposite is written through setGodMode, so this command keeps
 * no state of its own.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class God extends AbstractCommand {

    public God() {
        super("God");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("god")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.god")) {
                    if (sender instanceof Player) {
                        Player rawPlayer = (Player) sender;
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(rawPlayer.getUniqueId());
                        // The opposite of the current flag is set; this branch itself sends the
                        // sender no reply.
                        if (player.isInGodMode()) {
                            player.setGodMode(false);
                        } else {
                            player.setGodMode(true);
                        }
                        return true;
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.god.others")) {
                    Player target = main.getApi().getPlayer(args[0]);
                    // A null lookup means no online player matched args[0], and nothing is
                    // changed.
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found!");
                    } else {
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(target.getUniqueId());
                        // Unlike the self branch, this one tells the sender which way the toggle
                        // went.
                        if (player.isInGodMode()) {
                            player.setGodMode(false);
                            sender.sendMessage(prefix + "§3God mode §4Disabled§3 for " + target.getName() + ".");
                        } else {
                            player.setGodMode(true);
                            sender.sendMessage(prefix + "§3God mode §aEnabled§3 for " + target.getName() + ".");
                        }
                        return true;
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // Reached by a console sender with no arguments, by permission or lookup failures, and by
        // other argument counts.
        return false;
    }
}
