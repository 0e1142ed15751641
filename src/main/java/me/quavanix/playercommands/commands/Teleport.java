/*
 * Handles the teleport command, choosing behaviour by argument count. None prints usage. One moves
 * the sending player to a named player. Two move the first named player to the second. Three move
 * the sending player to coordinates in their own world. Four move a named player to coordinates in
 * that player's world. Each count has its own permission node. The console can only use the two-
 * and four-argument forms, since those need no sending player.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Teleport extends AbstractCommand {

    public Teleport() {
        super("Teleport");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(cmd.getName().equalsIgnoreCase("teleport")) {
            // The counts are tested in separate if blocks, but they are disjoint, so at most one
            // block runs per call.
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.tp")) {
                    if (sender instanceof Player) {
                        final Player player = (Player) sender;
                        player.sendMessage(prefix + "§3Correct usage: /tp <player>");
                    } else {
                        sender.sendMessage("this is a player only command!");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.tp")) {
                    if (sender instanceof Player) {
                        final Player player = (Player) sender;
                        // The lookup goes through the API, and a null result covers any name that
                        // does not match an online player.
                        final Player target = main.getApi().getPlayer(args[0]);
                        if (target == null) {
                            sender.sendMessage(prefix + "§cPlayer not found.");
                        } else {
                            // Moving to the target's location also takes on the target's world and
                            // facing.
                            final Location loc = target.getLocation();
                            player.teleport(loc);
                            return true;
                        }
                    } else {
                        sender.sendMessage("Console usage: /tp <player> <target>");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
            if (args.length == 2) {
                if (sender.hasPermission("pcommands.tp.others")) {
                    final Player target1 = main.getApi().getPlayer(args[0]);
                    final Player target2 = main.getApi().getPlayer(args[1]);
                    // Both names are resolved before anyone moves, so a single unknown name moves
                    // nobody.
                    if ((target1 == null) || (target2 == null)) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        // The first argument is the one moved and the second is the destination,
                        // so "/tp Alex Steve" sends Alex to Steve.
                        final Location loc = target2.getLocation();
                        target1.teleport(loc);
                        return true;
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
            if (args.length == 3) {
                if (sender.hasPermission("pcommands.tp.coords")) {
                    if (sender instanceof Player) {
                        final Player player = (Player) sender;
                        final Double x;
                        final Double y;
                        final Double z;
                        // All three values are parsed before any movement, so one bad number, as
                        // in "10 abc 5", stops the whole teleport.
                        try {
                            x = Double.parseDouble(args[0]);
                            y = Double.parseDouble(args[1]);
                            z = Double.parseDouble(args[2]);
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(prefix + "§4You must use NUMBERS for Coordinates.");
                            return true;
                        }
                        // The new location has zero yaw and pitch, so the player's facing resets.
                        // "/tp 100 64 -20" lands at those coordinates in the sender's current
                        // world.
                        player.teleport(new Location(player.getWorld(), x, y, z));
                        return true;
                    } else {
                        sender.sendMessage(prefix + "Console usage: /tp <target> <x> <y> <z>");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
            if (args.length == 4) {
                if (sender.hasPermission("pcommands.tp.coords.others")) {
                    // Here the first argument is the player and the next three are coordinates, so
                    // "/tp Steve 0 70 0" moves Steve within his own world.
                    final Player target = main.getApi().getPlayer(args[0]);
                    final Double x;
                    final Double y;
                    final Double z;
                    // The player lookup comes before parsing, so an unknown name is reported even
                    // when the coordinates are also invalid.
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else {
                        try {
                            x = Double.parseDouble(args[1]);
                            y = Double.parseDouble(args[2]);
                            z = Double.parseDouble(args[3]);
                        } catch (NumberFormatException ex) {
                            sender.sendMessage(prefix + "§4You must use NUMBERS for Coordinates.");
                            return true;
                        }
                        target.teleport(new Location(target.getWorld(), x, y, z));
                        return true;
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
        }
        return false;
    }
}
