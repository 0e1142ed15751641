/*
 * Sends a block of details about one online player to the sender: name, IP, health, exhaustion,
 * location, game mode and several flags. Live values come from the Bukkit Player, and stored state
 * comes from the PCommandsPlayer fetched by UUID. main.getApi() helpers turn the location, the
 * game mode name and the booleans into text. Both the usage hint and the lookup require
 * pcommands.whois.
 */
package me.quavanix.playercommands.commands;

import java.text.DecimalFormat;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Whois extends AbstractCommand {

    /**
     * Formats exhaustion with at most one decimal and no trailing zero, so 2.36 becomes 2.4 and
     * 3.0 becomes 3.
     */
    private final DecimalFormat df = new DecimalFormat("#.#");

    public Whois() {
        super("Whois");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("whois")) {
            // A sender with the permission but the wrong argument count gets the usage line. A
            // sender without pcommands.whois gets no reply, whatever the arguments.
            if (args.length != 1 && sender.hasPermission("pcommands.whois")) {
                sender.sendMessage(prefix + "§cCorrect usage: /whois <player>");
            }
            if (args.length == 1 && sender.hasPermission("pcommands.whois")) {
                Player target = main.getApi().getPlayer(args[0]);
                // Only online players can be inspected, because the lookup returns null for anyone
                // else.
                if (target == null) {
                    sender.sendMessage(prefix + "§cPlayer not online!");
                } else {
                    // PCommandsPlayer
                    PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(target.getUniqueId());

                    sender.sendMessage(prefix + "§3User details:");
                    // The formatted name may contain & colour codes, which are converted to
                    // section-sign codes before sending.
                    sender.sendMessage(ChatColor.DARK_AQUA + "Name: " + ChatColor.BLUE + ChatColor.translateAlternateColorCodes('&', pCommandsPlayer.getFormattedName()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "IP Address: " + ChatColor.BLUE + pCommandsPlayer.getIP());
                    // Health and max health are doubles, so this line prints something like
                    // 20.0/20.0.
                    sender.sendMessage(ChatColor.DARK_AQUA + "Health: " + ChatColor.BLUE + target.getHealth() + "/" + target.getMaxHealth());
                    sender.sendMessage(ChatColor.DARK_AQUA + "Hunger: " + ChatColor.BLUE + df.format(target.getExhaustion()) + "/4");
                    sender.sendMessage(ChatColor.DARK_AQUA + "Location: " + ChatColor.BLUE + main.getApi().locationToString(target.getLocation()));
                    // The GameMode enum name, such as SURVIVAL, is reshaped by firstLetterCapital
                    // for display.
                    sender.sendMessage(ChatColor.DARK_AQUA + "GameMode: " + ChatColor.BLUE + main.getApi().firstLetterCapital(target.getGameMode().toString()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "OP: " + ChatColor.BLUE + main.getApi().booleanToString(pCommandsPlayer.getPlayer().isOp()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "AFK: " + ChatColor.BLUE + main.getApi().booleanToString(pCommandsPlayer.isAFK()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "God Mode: " + ChatColor.BLUE + main.getApi().booleanToString(pCommandsPlayer.isInGodMode()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "Flight Allowed: " + main.getApi().booleanToString(pCommandsPlayer.isAllowedFlight()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "Jailed: " + main.getApi().booleanToString(pCommandsPlayer.isJailed()));
                    sender.sendMessage(ChatColor.DARK_AQUA + "Vanished: " + ChatColor.BLUE + main.getApi().booleanToString(pCommandsPlayer.isVanished()));
                }
            }
        }
        return false;
    }
}
