/*
 * Handles /balance only when the API reports that an economy is in use. With no arguments it shows
 * the sending player their own balance; with one argument it shows the sender the named player's
 * balance. Each form checks its own permission, and the console can use only the one-argument
 * form.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Balance extends AbstractCommand {

    public Balance() {
        super("Balance");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // When economy is off, the command does nothing and sends no message.
        if (main.getApi().usesEconomy() && cmd.getName().equalsIgnoreCase("Balance")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.balance")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                        pCommandsPlayer.sendMessage(prefix + "&3Your Balance is: " + pCommandsPlayer.getBalance());
                    } else {
                        sender.sendMessage("The console doesn't have a balance!");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            } else if (args.length == 1) {
                if (sender.hasPermission("pcommands.balance.others")) {
                    // A null result means no player matched the name, and the sender is told the
                    // player is not online.
                    if (main.getApi().getPlayer(args[0]) != null) {
                        PCommandsPlayer target = main.getApi().getPCommandsPlayer(
                                main.getApi().getPlayer(args[0]).getUniqueId());
                        sender.sendMessage(prefix + colorize("&3" + target.getName() + "'s balance is: " + target.getBalance()));
                    } else {
                        sender.sendMessage(prefix + main.getApi().colorize("&4That player is not Online!"));
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            } else {
                sender.sendMessage("Correct usage: /balance [player]");
            }
        }
        // Returns false on every path, even after a balance was shown.
        return false;
    }
}
