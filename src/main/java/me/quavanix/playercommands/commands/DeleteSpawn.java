/*
 * Deletes the spawn.yml file in the plugin data folder for senders with pcommands.delspawn; any
 * arguments are ignored.
 */
package me.quavanix.playercommands.commands;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class DeleteSpawn extends AbstractCommand {

    public DeleteSpawn() {
        super("DeleteSpawn");
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("deletespawn")) {
            if (sender.hasPermission("pcommands.delspawn")) {
                try {
                    File spawn = new File(main.getDataFolder() + File.separator + "spawn.yml");
                    // exists() decides which of the two messages the sender gets.
                    if (spawn.exists()) {
                        spawn.delete();
                        sender.sendMessage(prefix + "§3Spawn has been deleted!");
                    } else {
                        sender.sendMessage(prefix + "§cThere is no spawn to delete!");
                    }
                } catch (Exception e) {
                    // Any exception is only printed, and the sender gets no message in that case.
                    e.printStackTrace();
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
	}
}
