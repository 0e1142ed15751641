/*
 * Handles /getlocation, which reports the X, Y and Z coordinates of the sender with no arguments
 * or of a named online player with one, each behind its own permission. Both branches format the
 * coordinates with the shared df field.
 */
package me.quavanix.playercommands.commands;

import java.text.DecimalFormat;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GetLocation extends AbstractCommand {

    /**
     * The pattern "#" prints no fraction digits, and DecimalFormat rounds half-even by default:
     * 12.5 becomes "12", 13.5 becomes "14" and -3.7 becomes "-4".
     */
    private final DecimalFormat df = new DecimalFormat("#");

    public GetLocation() {
        super("GetLocation");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("GetLocation")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.getloc")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        Location loc = player.getLocation();
                        // Each coordinate goes on its own line, below the heading.
                        sender.sendMessage(prefix + "§3Your current location is:\n" + "§3X: "
                                + df.format(loc.getX()) + "\n§3Y: " + df.format(loc.getY())
                                + "\n§3Z: " + df.format(loc.getZ()));
                        return true;
                    } else {
                        sender.sendMessage("Console usage: /getlocation <player>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.getloc.others")) {
                    // Only online players are found this way.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found! To see where he was last seen, use /seen <player> !");
                    } else {
                        Location loc = target.getLocation();
                        sender.sendMessage(prefix + "§3" + target.getName() + "'s current location is:\n" + "§3X: "
                                + df.format(loc.getX()) + "\n§3Y: " + df.format(loc.getY()) + "\n§3Z: " + df.format(loc.getZ()));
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
