/*
 * Sets walk or flight speed on a scale of 1 to 10, for the sending player with one argument or for
 * a named player with two. The argument is parsed as a float, range-checked and divided by ten. It
 * then applies to flight speed if the player is flying at that moment, otherwise to walk speed.
 * Both paths repeat the same parse and range logic.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Speed extends AbstractCommand {

    public Speed() {
        super("Speed");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("speed")) {
            if (args.length == 1) {
                if (sender instanceof Player) {
                    final Player player = (Player) sender;
                    if (player.hasPermission("pcommands.speed")) {
                        float speed;
                        // parseFloat also accepts fractions, so "2.5" passes and becomes 0.25
                        // below.
                        try {speed = Float.parseFloat(args[0]);}
                        catch (NumberFormatException e) {
                            sender.sendMessage(prefix + "§4Speed must be a whole number!");
                            return true;
                        }
                        // NaN fails every comparison, so without the explicit test "NaN" would
                        // pass the range check. "Infinity" is already caught by the upper bound.
                        if ((speed > 10) || (speed < 1) || Float.isNaN(speed)) {
                            sender.sendMessage(prefix + "§4Speed can only be from 1-10!");
                            return true;
                        }
                        // Only the speed for the current movement mode changes, so a player who is
                        // walking keeps their old flight speed.
                        if (player.isFlying()) {
                            // Dividing by ten maps 1 to 10 onto 0.1 to 1.0, inside the -1 to 1
                            // range the setter accepts. An input of "5" sets 0.5.
                            player.setFlySpeed(speed / 10);
                            // The echoed value is the raw argument, not the stored fraction.
                            player.sendMessage(prefix + "§3Set flight speed to " + args[0]);
                        } else {
                            player.setWalkSpeed(speed / 10);
                            player.sendMessage(prefix + "§3Set walk speed to " + args[0] + ". " +
                                    "Keep in mind that the default walk speed is 2.");
                        }
                    }
                    else {sender.sendMessage(prefix + noperm);}
                }
                else {sender.sendMessage("Console usage: /speed <number> <player>");}
            }
            else if (args.length == 2) {
                if (sender.hasPermission("pcommands.speed.others")) {
                    // args[0] is the speed and args[1] the player, so "/speed 3 Steve" gives Steve
                    // a speed of 0.3.
                    final Player target = main.getApi().getPlayer(args[1]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§4Player not found!");
                    } else {
                        float speed;
                        try {speed = Float.parseFloat(args[0]);}
                        catch (NumberFormatException e) {
                            sender.sendMessage(prefix + "§4Speed must be a whole number!");
                            return true;
                        }
                        if ((speed > 10) || (speed < 1) || Float.isNaN(speed)) {
                            sender.sendMessage(prefix + "§4Speed can only be from 1-10!");
                            return true;
                        }
                        // The target's flying state at this moment, not the sender's, picks which
                        // speed is set.
                        if (target.isFlying()) {
                            target.setFlySpeed(speed / 10);
                            target.sendMessage(prefix + "§3Set your flight speed to " + args[0]);
                            sender.sendMessage(prefix + "§3Set " + args[1] + "'s flight speed to " + args[0]);
                        } else {
                            target.setWalkSpeed(speed / 10);
                            target.sendMessage(prefix + "§3Set your walk speed to " + args[0]);
                            sender.sendMessage(prefix + "§3Set " + args[1] + "'s walk speed to " + args[0]
                                    + ". Keep in mind that the default walk speed is 2.");
                        }
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
        }
        return false;
    }
}
