/*
 * Answers /list with one chat line naming every online player who is not vanished. Each player's
 * PCommandsPlayer supplies the vanish flag and a formatted name; its & codes are translated before
 * the name is appended with a white comma separator.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PlayerList extends AbstractCommand {

    public PlayerList() {
        super("List");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("list")) {
            if (sender.hasPermission("pcommands.list")) {
                StringBuilder builder = new StringBuilder(prefix + "§3Online players: ");
                // Vanished players are skipped and appear nowhere in the line.
                for (Player p : main.getServer().getOnlinePlayers()) {
                    PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(p.getUniqueId());
                    if (pCommandsPlayer.isVanished()) {
                        continue;
                    }
                    String formattedName = ChatColor.translateAlternateColorCodes('&', pCommandsPlayer.getFormattedName());
                    builder.append(formattedName).append("§f, ");
                }
                // Cuts the trailing ", " after the last name, e.g. "A§f, B§f, " becomes "A§f,
                // B§f".
                String list = builder.substring(0, builder.length() - 2);
                sender.sendMessage(list);
                return true;
            } else {
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
