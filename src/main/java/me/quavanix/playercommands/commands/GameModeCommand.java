/*
 * Reads a game mode from a word or a digit and applies it either to the sender or to a named
 * online player. With one argument the sender must be a player holding pcommands.gamemode. With
 * two arguments pcommands.gamemode.others is needed, and the console may use that form too. Any
 * other argument count gets no reply.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * /gamemode <mode> sets the sender's game mode, /gamemode <mode> <player> a named online player's.
 */
public class GameModeCommand extends AbstractCommand {

    public GameModeCommand() {
        super("GameMode");
    }

    /**
     * Returns null for any mode other than survival, creative or adventure (0, 1, 2).
     */
    private GameMode getMode(String mode) {
        // Words match in any letter case but digits only exactly: "Creative" and "1" both give
        // CREATIVE, while "3" or "spectator" fall through to null.
        if (mode.equalsIgnoreCase("survival") || mode.equals("0")) return GameMode.SURVIVAL;
        if (mode.equalsIgnoreCase("creative") || mode.equals("1")) return GameMode.CREATIVE;
        if (mode.equalsIgnoreCase("adventure") || mode.equals("2")) return GameMode.ADVENTURE;
        return null;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("gamemode")) {
            if (args.length == 1) {
                if (sender.hasPermission("pcommands.gamemode")) {
                    if (sender instanceof Player) {
                        Player player = (Player) sender;
                        // The mode is parsed only after the permission and player checks pass, so
                        // a console sender with one argument gets the usage line whatever mode it
                        // typed.
                        GameMode mode = getMode(args[0]);
                        if (mode == null) {
                            sender.sendMessage(prefix + "§cInvalid game mode! Use survival, creative or adventure (0, 1, 2).");
                        } else {
                            player.setGameMode(mode);
                            player.sendMessage(prefix + "§3Game mode set to " + mode.name().toLowerCase() + ".");
                        }
                    } else {
                        sender.sendMessage("Console usage: /gamemode <survival|creative|adventure> <player>");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 2) {
                if (sender.hasPermission("pcommands.gamemode.others")) {
                    Player target = main.getApi().getPlayer(args[1]);
                    GameMode mode = getMode(args[0]);
                    // The target is tested before the mode, so "/gamemode 9 Nobody" reports the
                    // missing player rather than the bad mode.
                    if (target == null) {
                        sender.sendMessage(prefix + "§cPlayer not found.");
                    } else if (mode == null) {
                        sender.sendMessage(prefix + "§cInvalid game mode! Use survival, creative or adventure (0, 1, 2).");
                    } else {
                        target.setGameMode(mode);
                        // Both the target and the sender are told, so a player who names
                        // themselves gets both lines.
                        target.sendMessage(prefix + "§3Game mode set to " + mode.name().toLowerCase() + ".");
                        sender.sendMessage(prefix + "§3" + target.getName() + "'s game mode set to " + mode.name().toLowerCase() + ".");
                    }
                } else {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }
        return false;
    }
}
