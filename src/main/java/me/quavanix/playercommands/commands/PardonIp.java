/*
 * Handles /pardonip, lifting an IP ban either from a literal address or from the address stored
 * for a named player. After the command name and permission checks it accepts exactly one
 * argument. If the API's isIP test accepts it, the ban list entry for that string is pardoned
 * directly. Otherwise the argument is treated as a player name and resolved to the IP recorded by
 * OfflinePCommandsPlayer. Each successful pardon tells the sender, broadcasts the unbanning and
 * returns true.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class PardonIp extends AbstractCommand
{
    public PardonIp()
    {
        super("PardonIp");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("PardonIp"))
        {
            if (sender.hasPermission("pcommands.pardonIp"))
            {
                if (args.length == 1)
                {
                    // A string that passes isIP is handled as an address; anything else, such as a
                    // player name, falls to the lookup in the else branch.
                    if (main.getApi().isIP(args[0]))
                    {
                        // The ban is checked first, so an address that isn't banned gets an error
                        // message instead of a pardon and a broadcast.
                        if (main.getApi().IPisBanned(args[0]))
                        {
                            Bukkit.getBanList(BanList.Type.IP).pardon(args[0]);
                            sender.sendMessage(prefix + colorize("&3You have pardoned &b" + args[0] + "&3."));
                            main.getApi().broadCast("&3The IP &b" + args[0] + " &3has been unbanned!");
                            return true;
                        }
                        else {
                            sender.sendMessage(prefix + colorize("&4That IP is not banned!"));
                        }
                    }
                    else {
                        // The name is looked up in stored player data. A null IP means nothing was
                        // recorded for that name, and the sender is pointed to the address form
                        // instead.
                        OfflinePCommandsPlayer player = new OfflinePCommandsPlayer(main, args[0]);
                        if (player.getIP() != null)
                        {
                            // An online player counts as not banned here even if the recorded IP
                            // is on the ban list, so only offline players are pardoned this way.
                            if (!player.isOnline() && player.isIpBanned())
                            {
                                player.pardon();
                                sender.sendMessage(prefix + colorize("&3You have pardoned &b" + player.getIP() + "&3."));
                                main.getApi().broadCast("&3The IP &b" + player.getIP() + " &3has been unbanned!");
                                return true;
                            }
                            else {
                                sender.sendMessage(prefix + colorize("&4That player is not banned!"));
                            }
                        }
                        else {
                            sender.sendMessage(prefix + colorize("&4We don't have that player's IP recorded! Use: /pardonIp <ip address>"));
                        }
                    }
                }
                else {
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /pardonIP <IP address>"));
                }
            }
            else {
                sender.sendMessage(prefix + noperm);
            }
        }
        // Every path but a pardon returns false, so Bukkit also shows the usage text from the
        // command's registration.
        return false;
    }
}
