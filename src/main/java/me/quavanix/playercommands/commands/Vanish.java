/*
 * Toggles the vanished flag on a PCommandsPlayer. With no arguments it toggles the sender's own
 * flag and needs pcommands.vanish; with one argument it toggles a named online player's flag and
 * needs pcommands.Vanish.others. Both branches fetch the wrapper through main.getApi() by UUID,
 * read isVanished and write back the opposite, so running the command again flips the state back.
 * Two or more arguments match neither branch and produce no message.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish extends AbstractCommand {

    public Vanish() {
        super("Vanish");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // The name check ignores case, so a command registered as VANISH also enters here.
        if (cmd.getName().equalsIgnoreCase("vanish")) {
            // /vanish
            if (args.length == 0) {
                // Permission Check: vanish
                if (sender.hasPermission("pcommands.vanish")) {
                    // Only a Player has a UUID to look up, so a console sender with no arguments
                    // gets the usage hint instead. The self toggle sends no confirmation message.
                    if (sender instanceof Player) {
                        Player rawPlayer = (Player) sender;
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(rawPlayer.getUniqueId());
                        if (player.isVanished()) {
                            player.setVanished(false);
                        } else {
                            player.setVanished(true);
                        }
                    }
                    // Console must select player: /vanish <player>
                    else {
                        sender.sendMessage("Console usage: /vanish <player>");
                    }
                }
                // Command Sender does not have permission: vanish
                else {
                    sender.sendMessage(prefix + noperm);
                }
            }

            // /vanish <player>
            if (args.length == 1) {
                // Permission Check: vanish.others
                if (sender.hasPermission("pcommands.Vanish.others")) {
                    // The lookup by name returns null when the player is not online, which is
                    // handled just below.
                    Player target = main.getApi().getPlayer(args[0]);
                    // Player is not online
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not Found.");
                    }
                    // Player is online
                    else {
                        // PCommandsPlayer
                        PCommandsPlayer targetPCommandsPlayer = main.getApi().getPCommandsPlayer(target.getUniqueId());
                        // This is the same flip as the self branch, but the sender is told the
                        // result. The message echoes args[0] as typed rather than the player's
                        // stored name.
                        if (targetPCommandsPlayer.isVanished()) {
                            targetPCommandsPlayer.setVanished(false);
                            sender.sendMessage(prefix + "§3" + args[0] + " has been Unvanished!");
                        } else {
                            targetPCommandsPlayer.setVanished(true);
                            sender.sendMessage(prefix + "§3" + args[0] + " has been vanished!");
                        }
                    }
                }
                // Command Sender does not have permission: vanish.others
                else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // Every path reaches this false return, including a successful toggle.
        return false;
    }
}
