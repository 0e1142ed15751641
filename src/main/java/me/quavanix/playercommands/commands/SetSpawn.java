/*
 * Stores the sending player's position as the spawn in spawn.yml within the plugin data folder.
 * The same spawn keys are overwritten on every call. Whether the file already existed only decides
 * which confirmation the player sees.
 */
package me.quavanix.playercommands.commands;

import java.io.File;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class SetSpawn extends AbstractCommand{

    public SetSpawn()  {
        super("SetSpawn");
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("setspawn")) {
            if (sender.hasPermission("pcommands.setspawn")) {
                if (sender instanceof Player) {
                    final Player player = (Player) sender;
                    final Location loc = player.getLocation();
                    File spawn = new File(main.getDataFolder() + File.separator + "spawn.yml");
                    try {
                        // Both branches write the same six keys. Checking existence first only
                        // picks between "New Spawn set!" and "Spawn set!".
                        if (spawn.exists()) {
                            // Loading before writing keeps any other keys already present in
                            // spawn.yml.
                            final FileConfiguration scon = YamlConfiguration.loadConfiguration(spawn);
                            scon.set("spawn.world", loc.getWorld().getName());
                            scon.set("spawn.x", loc.getX());
                            scon.set("spawn.y", loc.getY());
                            scon.set("spawn.z", loc.getZ());
                            // Angles are saved as strings and coordinates as doubles, the same
                            // layout the jail and warp files use.
                            scon.set("spawn.yaw", String.valueOf(loc.getYaw()));
                            scon.set("spawn.pitch", String.valueOf(loc.getPitch()));
                            scon.save(spawn);
                            player.sendMessage(prefix + "§3New Spawn set!");
                        } else {
                            // With no file yet, loading gives an empty configuration, and the save
                            // below creates the file.
                            final FileConfiguration scon = YamlConfiguration.loadConfiguration(spawn);
                            scon.set("spawn.world", loc.getWorld().getName());
                            scon.set("spawn.x", loc.getX());
                            scon.set("spawn.y", loc.getY());
                            scon.set("spawn.z", loc.getZ());
                            scon.set("spawn.yaw", String.valueOf(loc.getYaw()));
                            scon.set("spawn.pitch", String.valueOf(loc.getPitch()));
                            scon.save(spawn);
                            player.sendMessage(prefix + "§3Spawn set!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            else {sender.sendMessage(prefix +  noperm);}
        }
        return false;
    }
}
