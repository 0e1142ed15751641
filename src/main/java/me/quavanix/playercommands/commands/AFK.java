package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Toggles the sender's AFK flag. A console sender gets no reply.
 */
public class AFK extends AbstractCommand {

    public AFK() {
        super("AFK");
    }

    @Override
    public boolean onCommand(final CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("afk") && args.length == 0) { //make sure the command equals what we need and there is no arguments
            if (sender.hasPermission("pcommands.afk")) { //check for permission before making needless extras!
                if (sender instanceof Player) { //the console can't set AFK so make sure a real player ran this

                    // Get rawPlayer and PCommandsPlayer object
                    final Player rawPlayer = (Player) sender;
                    // Looks up the plugin's own player object by UUID rather than by name.
                    final PCommandsPlayer player = main.getApi().getPCommandsPlayer(rawPlayer.getUniqueId());

                    // AFK?
                    if (player.isAFK()) {
                        player.setAFK(false);
                    } else {
                        player.setAFK(true);
                    }
                    return true;
                }
            } else {
                sender.sendMessage(prefix + noperm); //send the "No Permission" message
            }
        }
        // Every path but a toggle returns false. Bukkit treats false as a failed command and may
        // then send the usage text.
        return false;
    }
}
