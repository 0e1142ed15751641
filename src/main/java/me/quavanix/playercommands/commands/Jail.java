/*
 * Jails an online player in a named jail for a time read from the third argument. Before handing
 * over to PCommandsPlayer.jail, it writes the player's current location under LocationBeforeJail
 * in their player file. The checks run in a fixed order: the jail exists, the player is online,
 * the player is not already jailed, and the time is non-zero. Only the first failure is reported.
 */
package me.quavanix.playercommands.commands;

import java.io.File;
import java.io.IOException;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * /jail <player> <jail> <time> jails an online player, the time read as /temporaryBan reads it.
 */
public class Jail extends AbstractCommand {

    public Jail() {
        super("Jail");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("jail")) {
            if (sender.hasPermission("pcommands.jail")) {
                if (args.length == 3) {
                    Player target = main.getApi().getPlayer(args[0]);
                    // The time is parsed up front, but a value of 0 is rejected only after the
                    // other checks pass. So "/jail Steve nojail abc" reports the missing jail, not
                    // the bad time.
                    long time = main.getApi().getTime(args[2]);
                    if (!main.getApi().jailExists(args[1])) {
                        sender.sendMessage(prefix + colorize("&4That jail doesn't exist!"));
                    } else if (target == null) {
                        sender.sendMessage(prefix + colorize("&4That player is not online!"));
                    } else if (main.getApi().getPCommandsPlayer(target.getUniqueId()).isJailed()) {
                        sender.sendMessage(prefix + colorize("&4That player is already jailed!"));
                    } else if (time == 0) {
                        sender.sendMessage(prefix + colorize("&4Invalid time! Use for example 30s, 10m or 2h."));
                    } else {
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(target.getUniqueId());
                        // PCommandsPlayer.jail reads the location to return to from these keys,
                        // stored as SetJail stores a jail.
                        Location loc = target.getLocation();
                        File f = player.getPlayerFile();
                        // The file is loaded fresh, so the keys already in it are kept when it is
                        // saved back with the new ones.
                        FileConfiguration con = YamlConfiguration.loadConfiguration(f);
                        con.set("LocationBeforeJail.world", loc.getWorld().getName());
                        con.set("LocationBeforeJail.x", loc.getX());
                        con.set("LocationBeforeJail.y", loc.getY());
                        con.set("LocationBeforeJail.z", loc.getZ());
                        // Coordinates are stored as numbers, but yaw and pitch are stored as
                        // strings.
                        con.set("LocationBeforeJail.yaw", String.valueOf(loc.getYaw()));
                        con.set("LocationBeforeJail.pitch", String.valueOf(loc.getPitch()));
                        try {
                            con.save(f);
                        } catch (IOException e) {
                            // A failed save is only printed and the player is still jailed, so the
                            // stored return location is whatever the file held before.
                            e.printStackTrace();
                        }
                        player.jail(args[1], time);
                        // Both messages repeat the time exactly as typed, such as "30s", not the
                        // parsed value.
                        player.sendMessage(prefix + "&3You have been jailed by &b" + sender.getName() + " &3for &b" + args[2] + "&3!");
                        sender.sendMessage(prefix + colorize("&3You have jailed &b" + player.getName() + " &3in &b" + args[1] + " &3for &b" + args[2] + "&3."));
                    }
                } else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /jail <player> <jail> <time>"));
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
