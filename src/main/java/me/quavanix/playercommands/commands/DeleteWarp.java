/*
 * Deletes one warp file, warps/<name>.yml under the plugin data folder, after checking that the
 * resolved path stays inside the warps folder. A name that resolves elsewhere, such as ../config,
 * gets the same reply as a missing warp.
 */
package me.quavanix.playercommands.commands;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class DeleteWarp extends AbstractCommand {

    public DeleteWarp() {
        super("DeleteWarp");
    }

    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("deletewarp")) {
            if (sender.hasPermission("pcommands.deletewarp")) {
                // Any other argument count returns without a message.
                if (args.length == 1) {
                    try {
                        File warps = new File(main.getDataFolder() + File.separator + "warps");
                        File warp = new File(main.getDataFolder() + File.separator + "warps" + File.separator +
                                args[0] + ".yml");
                        if (isInsideFolder(warps, warp) && warp.exists()) {
                            warp.delete();
                            sender.sendMessage(prefix + "§3" + args[0] + " has been deleted!");
                        } else {
                            sender.sendMessage(prefix + "§cThere is no warp to delete!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
	}

    /**
     * Compares canonical paths, which resolve .. and symbolic links; the separator added to the
     * folder path stops a sibling such as warps2 from matching the warps prefix.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
