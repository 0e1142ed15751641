/*
 * Teleports a player to one of their saved homes, found on the PCommandsPlayer kept for their
 * UUID. Zero arguments use the home named "home" and one argument uses the named home; more
 * arguments do nothing. The permission is checked before the sender is known to be a player.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /home teleports the sender to the default home "home", /home <home> to that named home.
 */
public class Home extends AbstractCommand {

    public Home() {
        super("Home");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("home")) {
            if (sender.hasPermission("pcommands.home")) {
                if (sender instanceof Player) {
                    Player player = (Player) sender;
                    PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                    if (args.length == 0) {
                        // With no argument the name "home" is used, so "/home" and "/home home"
                        // reach the same saved location.
                        if (pCommandsPlayer.homeExists("home")) {
                            player.teleport(pCommandsPlayer.getHome("home"));
                            player.sendMessage(prefix + "§3Teleporting you home.");
                        } else {
                            // Failure messages go through PCommandsPlayer.sendMessage with &
                            // codes, while success messages use Player.sendMessage with § codes.
                            pCommandsPlayer.sendMessage(prefix + "&4Error: You have no home! Use /sethome first.");
                        }
                    }
                    if (args.length == 1) {
                        // homeExists is checked first, so getHome is only called for a name the
                        // player has saved.
                        if (pCommandsPlayer.homeExists(args[0])) {
                            player.teleport(pCommandsPlayer.getHome(args[0]));
                            player.sendMessage(prefix + "§3Teleporting you to " + args[0] + ".");
                        } else {
                            pCommandsPlayer.sendMessage(prefix + "&4Error: That home doesn't exist");
                        }
                    }
                } else {
                    sender.sendMessage("Only players can go home.");
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
