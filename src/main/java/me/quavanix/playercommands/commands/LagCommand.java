/*
 * Shows TPS taken from the Lag listener and the heap in use, for holders of pcommands.lag and only
 * with no arguments.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.listeners.Lag;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * /lag shows the ticks per second and the memory the server uses of its maximum.
 */
public class LagCommand extends AbstractCommand {

    public LagCommand() {
        super("Lag");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("lag")) {
            if (args.length == 0) {
                if (sender.hasPermission("pcommands.lag")) {
                    Runtime runtime = Runtime.getRuntime();
                    // Used memory is the heap currently allocated minus its free part. Dividing by
                    // 1048576 (1024 × 1024) gives whole megabytes, truncated, so 1,572,863 bytes
                    // shows as 1.
                    long used = (runtime.totalMemory() - runtime.freeMemory()) / 1048576;
                    long max = runtime.maxMemory() / 1048576;
                    sender.sendMessage(prefix + "§3TPS: §b" + buildDecimalFormat(2).format(Lag.getTPS())
                            + "\n§3Memory: §b" + used + "§3/§b" + max + " §3MB");
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
