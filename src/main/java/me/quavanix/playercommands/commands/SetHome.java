/*
 * Implements /sethome, which stores the player's current location as a named home. The first home
 * has to be made with no arguments and is named "home". Further homes need
 * pcommands.sethome.multiple and a name that doesn't exist yet. Homes are kept on the player's
 * PCommandsPlayer through setHome, hasNoHomes and homeExists.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetHome extends AbstractCommand
{
    public SetHome()
    {
        super("SetHome");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("sethome"))
        {
            if (sender instanceof Player)
            {
                Player player = (Player) sender;
                // The player's data and location are read once up front and shared by both forms.
                PCommandsPlayer pCommandsPlayer = main.getApi().getPCommandsPlayer(player.getUniqueId());
                Location loc = player.getLocation();
                if (args.length == 0)
                {
                    // sethome
                    if (sender.hasPermission("pcommands.sethome")) {
                        // The bare form only works while the player has no homes; after that it
                        // points to the named form.
                        if (pCommandsPlayer.hasNoHomes()) {
                            // Create Home
                            pCommandsPlayer.setHome("home", loc);
                        } else {
                            pCommandsPlayer.sendMessage(prefix + "&4You already have a home! To set another one: /sethome <home name>");
                        }
                    } else {
                        player.sendMessage(prefix + noperm);
                    }
                }
                if (args.length == 1)
                {
                    // sethome name
                    if (sender.hasPermission("pcommands.sethome.multiple"))
                    {
                        // Named homes need an existing first home, so a player with none is told
                        // to run bare /sethome first.
                        if (!pCommandsPlayer.hasNoHomes())
                        {
                            // Duplicate names are refused rather than overwritten, and the player
                            // is pointed to /delhome.
                            if (!pCommandsPlayer.homeExists(args[0]))
                            {
                                pCommandsPlayer.setHome(args[0], loc);
                            }
                            else
                            {
                                pCommandsPlayer.sendMessage(prefix + "&4Error: Home already exists! Use /delhome <home>");
                            }

                        }
                        else
                        {
                            pCommandsPlayer.sendMessage(prefix + "&4Use only just /sethome first!");
                        }
                    }
                    else
                    {
                        player.sendMessage(prefix + noperm);
                    }
                }
            }
            else
            {
                sender.sendMessage("only players can set homes.");
            }
        }
        // All paths end here with false, including one where a home was set, so Bukkit also shows
        // the registered usage.
        return false;
    }
}
