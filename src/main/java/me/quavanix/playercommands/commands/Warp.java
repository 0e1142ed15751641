/*
 * Teleports a player to a saved warp stored as a YAML file named after the warp, under the plugin
 * data folder's warps directory. One argument sends the sending Player and needs pcommands.warp;
 * two arguments send the online player args[0] to warp args[1] and need pcommands.warp.others.
 * Both branches resolve the file through warpFile, read world, x, y, z, yaw and pitch, build a
 * Location and teleport. The method returns true only after a teleport.
 */
package me.quavanix.playercommands.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Warp extends AbstractCommand {

    public Warp() {
        super("Warp");
    }

    /**
     * Maps a name to warps/<name>.yml and returns null unless that file's canonical path lies
     * inside the canonical warps directory. For example, "spawn" resolves to warps/spawn.yml and
     * is returned, while "../config" resolves to config.yml in the data folder, fails the prefix
     * test and gives null. getCanonicalPath can throw IOException, which both callers catch as a
     * read error.
     */
    private File warpFile(String name) throws IOException {
        File dir = new File(main.getDataFolder() + File.separator + "warps");
        File file = new File(dir, name + ".yml");
        // The trailing separator stops a sibling directory whose name merely starts with warps,
        // such as warps2, from passing the prefix check.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base) ? file : null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("warp")) {
            if (args.length == 1) {
                // Permission Check: warp
                if (sender.hasPermission("pcommands.warp")) {
                    // A non-Player sender with one argument gets no reply, because only this
                    // sender can be the one teleported.
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        try {
                            File warp = warpFile(args[0]);
                            // A null here means the name resolved outside the warps directory;
                            // that case and a file that doesn't exist get the same reply.
                            if (warp != null && warp.exists()) {
                                FileConfiguration wcon = YamlConfiguration.loadConfiguration(warp);
                                World w = Bukkit.getServer().getWorld(wcon.getString("world"));
                                // Bukkit's getDouble returns 0 for a missing or non-numeric key,
                                // so an absent coordinate becomes 0 instead of failing.
                                Double x = wcon.getDouble("x");
                                Double y = wcon.getDouble("y");
                                Double z = wcon.getDouble("z");
                                // yaw and pitch are stored as strings and parsed. If either is
                                // missing or not a number, this throws, and the catch prints the
                                // trace and tells the sender.
                                Float yaw = Float.valueOf(wcon.getString("yaw"));
                                Float pitch = Float.valueOf(wcon.getString("pitch"));
                                // This constructor takes no rotation, so yaw and pitch are set on
                                // the same Location afterwards, before the teleport.
                                Location thewarp = new Location(w, x, y, z);
                                thewarp.setYaw(yaw);
                                thewarp.setPitch(pitch);
                                player.teleport(thewarp);
                                player.sendMessage(prefix + "§3Warping to " + args[0] + "...");
                                return true;
                            } else {
                                player.sendMessage(prefix + "§cError: Warp does not exist!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sender.sendMessage(prefix + "§cError: Warp could not be read!");
                        }
                    }
                }
                // Command Sender does not have permission: warp
                else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 2) {
                // Permission Check: warp.others
                if (sender.hasPermission("pcommands.warp.others")) {
                    // args[0] names the player to move and args[1] names the warp.
                    Player target = main.getApi().getPlayer(args[0]);
                    // Target is online
                    if (target != null) {
                        try {
                            File warp = warpFile(args[1]);
                            if (warp != null && warp.exists()) {
                                FileConfiguration wcon = YamlConfiguration.loadConfiguration(warp);
                                World w = Bukkit.getServer().getWorld(wcon.getString("world"));
                                Double x = wcon.getDouble("x");
                                Double y = wcon.getDouble("y");
                                Double z = wcon.getDouble("z");
                                Float yaw = Float.valueOf(wcon.getString("yaw"));
                                Float pitch = Float.valueOf(wcon.getString("pitch"));
                                Location thewarp = new Location(w, x, y, z);
                                thewarp.setYaw(yaw);
                                thewarp.setPitch(pitch);
                                target.teleport(thewarp);
                                // Both the moved player and the sender are told the result.
                                target.sendMessage(prefix + "§3Warping to " + args[1] + "...");
                                sender.sendMessage(prefix + "§3Warping " + args[0] + " to " + args[1] + "...");
                                return true;
                            } else {
                                sender.sendMessage(prefix + "§cError: Warp does not exist!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            sender.sendMessage(prefix + "§cError: Warp could not be read!");
                        }
                    }
                    // Target is offline
                    else {
                        sender.sendMessage(prefix + "§cPlayer not found!");
                    }
                }
                // Command Sender does not have permission: warp.others
                else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        // Reached on every failure and for argument counts other than 1 and 2.
        return false;
    }
}
