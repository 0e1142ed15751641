/*
 * Handles /deletehome <name>: for a player with pcommands.delhome, the name is passed to
 * deleteHome on that player's own PCommandsPlayer, which decides what happens to it.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DeleteHome extends AbstractCommand {

    public DeleteHome() {
        super("DeleteHome");
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("deletehome")) {
            if (sender.hasPermission("pcommands.delhome")) {
                // Any argument count other than one ends without a usage message.
                if (args.length == 1) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                        pCommandsPlayer.deleteHome(args[0]);
                    } else {
                        sender.sendMessage("Only players can delete homes.");
                    }
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        // Returns false even after a deletion.
        return false;
	}
}
