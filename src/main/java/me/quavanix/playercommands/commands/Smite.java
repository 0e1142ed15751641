/*
 * Strikes lightning either where the sending player is looking or on another online player. With
 * no arguments the bolt lands on the block the player targets. With one argument it lands at the
 * named player's position under a separate permission, and both the sender and the target are
 * told.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Smite extends AbstractCommand {

    public Smite() {
        // The registered name matches the lightning command that onCommand tests for.
        super("Lightning");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {

        if (cmd.getName().equalsIgnoreCase("lightning")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.lightning")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        player.sendMessage(prefix + "§3boom!");
                        // A null transparency set counts only air as see-through, and 200 caps how
                        // far along the player's view the target block is searched.
                        player.getWorld().strikeLightning(player.getTargetBlock(null, 200).getLocation());
                    } else {
                        sender.sendMessage("Correct console usage: /lightning <player>");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.lightning.others")) {
                    // The console can use this path, since only the target's own location and
                    // world are needed.
                    final Player target = main.getApi().getPlayer(args[0]);
                    if (target == null) {
                        sender.sendMessage(prefix + "§c Player not found!");
                    } else {
                        final Location loc = target.getLocation();
                        target.getWorld().strikeLightning(loc);
                        sender.sendMessage(prefix + "§3boom!");
                        target.sendMessage(prefix + "§3Ouch! That must have hurt.");
                    }
                }
                else {sender.sendMessage(prefix + noperm);}
            }
        }
        return false;
    }
}
