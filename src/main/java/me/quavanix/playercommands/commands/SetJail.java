/*
 * Records the sending player's current position as a named jail in Jails.yml inside the plugin's
 * data folder. Names that already exist are refused. Otherwise the whole file is loaded so other
 * jails stay in place, the new entry is written under its name, and the file is saved back.
 */
package me.quavanix.playercommands.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetJail extends AbstractCommand {

    public SetJail() {
        super("SetJail");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (cmd.getName().equalsIgnoreCase("SetJail")) {
            if (sender instanceof Player) {
                final Player player = (Player)sender;
                if (!player.hasPermission("pcommands.setjail")) {
                    sender.sendMessage(prefix + noperm);
                    return false;
                }
                if (args.length == 1) {
                    // Existence is asked of the API before the file is read, so an existing name
                    // leaves Jails.yml untouched.
                    if (main.getApi().jailExists(args[0])) {
                        player.sendMessage(prefix + main.getApi().colorize("&4That jail already exists!"));
                        return true;
                    }
                    final Location loc = player.getLocation();
                    final File jails = new File(main.getDataFolder() + File.separator + "Jails.yml");
                    // The file is loaded fresh on each call, so every other jail under Jails is
                    // kept and written back by the save.
                    final FileConfiguration con = YamlConfiguration.loadConfiguration(jails);
                    // Config paths split on dots, so a name like "a.b" would be stored under
                    // Jails.a.b rather than as one key.
                    con.set("Jails." + args[0] + ".world", loc.getWorld().getName());
                    con.set("Jails." + args[0] + ".x", loc.getX());
                    con.set("Jails." + args[0] + ".y", loc.getY());
                    con.set("Jails." + args[0] + ".z", loc.getZ());
                    // Yaw and pitch go in as strings while x, y and z go in as doubles, so
                    // whatever reads these entries has to parse the two angles.
                    con.set("Jails." + args[0] + ".yaw", String.valueOf(loc.getYaw()));
                    con.set("Jails." + args[0] + ".pitch", String.valueOf(loc.getPitch()));
                    try {
                        con.save(jails);
                        player.sendMessage(prefix + main.getApi().colorize("&3Jail set!"));
                    } catch (IOException e) {
                        // A failed save only prints the stack trace, and the player gets no
                        // confirmation.
                        e.printStackTrace();
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /setJail <jail name>"));
                }
            }
        }
        return false;
    }
}
