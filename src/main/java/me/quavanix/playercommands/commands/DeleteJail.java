/*
 * Removes a named jail by loading Jails.yml from the plugin data folder, setting the Jails.<name>
 * entry to null and writing the file back. The API must first report that the jail exists. A
 * failed save prints the stack trace and sends the sender no message.
 */
package me.quavanix.playercommands.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class DeleteJail extends AbstractCommand {

    public DeleteJail() {
        super("DeleteJail");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("DeleteJail")) {
            if (sender.hasPermission("pcommands.deletejail")) {
                if (args.length == 1) {
                    if (!main.getApi().jailExists(args[0])) {
                        sender.sendMessage(prefix + main.getApi().colorize("&4That jail does not exist!"));
                        // Returning true here means Bukkit sends no usage text for a missing jail.
                        return true;
                    }
                    File jails = new File(main.getDataFolder() + File.separator + "Jails.yml");
                    FileConfiguration con = YamlConfiguration.loadConfiguration(jails);
                    // Setting a path to null removes that key and everything nested under it.
                    con.set("Jails." + args[0], null);
                    try {
                        // Saving rewrites the whole file from the copy loaded above.
                        con.save(jails);
                        sender.sendMessage(prefix + main.getApi().colorize("&3The jail has been deleted!"));
                        return true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /DeleteJail <jail name>"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
