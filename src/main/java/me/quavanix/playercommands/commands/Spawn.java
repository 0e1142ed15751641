/*
 * Teleports the sending player to the spawn location held by the API, or reports that none is set
 * when the API returns null. Permission is checked first, and only players are moved.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Spawn extends AbstractCommand {

    public Spawn() {
        super("Spawn");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("spawn")) {
            if (sender.hasPermission("pcommands.spawn")) {
                if (sender instanceof Player) {
                    final Player player = (Player) sender;
                    // A null from the API means no spawn exists, so teleport is only reached with
                    // a real location.
                    if (main.getApi().getSpawn() == null) {
                        player.sendMessage(prefix + "§4no spawn has been set!");
                    } else {
                        player.teleport(main.getApi().getSpawn());
                        player.sendMessage(prefix + "§3Taking you to spawn.");
                    }
                }
            }
            else {sender.sendMessage(prefix + noperm);}
        }
        return false;
    }
}
