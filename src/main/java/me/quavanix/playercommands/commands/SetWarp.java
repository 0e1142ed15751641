/*
 * Creates a named warp at the sending player's position, as one YAML file per warp in a warps
 * folder under the plugin data folder. The warp name must resolve to a file directly inside that
 * folder. An existing warp is never overwritten. The file stores the name along with the world,
 * coordinates and angles.
 */
package me.quavanix.playercommands.commands;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetWarp extends AbstractCommand {

    public SetWarp() {
        super("SetWarp");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("setwarp")) {
            if (sender.hasPermission("pcommands.setwarp")) {
                // Both conditions gate the body together, so a console sender or a wrong argument
                // count does nothing here.
                if ((args.length == 1) && (sender instanceof Player)) {
                    Player player = (Player) sender;
                    Location loc = player.getLocation();
                    File warpsDir = new File(main.getDataFolder() + File.separator + "warps");
                    // The name becomes the file name, so "hub" maps to warps/hub.yml.
                    File warp = new File(main.getDataFolder() + File.separator + "warps" + File.separator
                            + args[0] + ".yml");
                    try {
                        // Canonicalising resolves ".." and separators in the name. For example,
                        // "../config" gives a parent equal to the data folder rather than the
                        // warps folder, so it is refused below.
                        File warpParent = warp.getCanonicalFile().getParentFile();
                        if (warpParent == null || !warpParent.equals(warpsDir.getCanonicalFile())) {
                            sender.sendMessage(prefix + "§cInvalid warp name!");
                            return true;
                        }
                        // A warp is written only once. Reusing a name reports that it exists
                        // instead of moving the warp.
                        if (!warp.exists()) {
                            FileConfiguration wcon = YamlConfiguration.loadConfiguration(warp);
                            // The name is stored inside the file as well, alongside the position.
                            wcon.set("WarpName", args[0]);
                            wcon.set("world", loc.getWorld().getName());
                            wcon.set("x", loc.getX());
                            wcon.set("y", loc.getY());
                            wcon.set("z", loc.getZ());
                            // Yaw and pitch are stored as strings and coordinates as doubles,
                            // matching the jail and spawn files.
                            wcon.set("yaw", String.valueOf(loc.getYaw()));
                            wcon.set("pitch", String.valueOf(loc.getPitch()));
                            wcon.save(warp);
                            player.sendMessage(prefix + "§3Warp set!");
                        } else {
                            sender.sendMessage(prefix + "§cWarp already exists!");
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {sender.sendMessage(prefix + noperm);}
        }
        return false;
    }
}
