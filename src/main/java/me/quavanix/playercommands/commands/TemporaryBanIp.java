/*
 * Temporarily bans an IP address, given directly or taken from a named player's recorded IP. isIP
 * decides the path. A player name goes through OfflinePCommandsPlayer and needs a recorded IP,
 * while a raw address is added straight to Bukkit's IP ban list. Time and reason come from the
 * remaining arguments through the same token scan TemporaryBan uses. Each ban is reported to the
 * sender and broadcast, and every path returns false.
 */
package me.quavanix.playercommands.commands;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;

import org.bukkit.BanList;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Class representing a temporary IP ban for a Player
 *
 */
public class TemporaryBanIp extends AbstractCommand {
    public TemporaryBanIp() {
        super("TemporaryBanIp");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(cmd.getName().equalsIgnoreCase("TemporaryBanIp")) {
            if(sender.hasPermission("pcommands.temporarybanIp")) {
                // At least two arguments are required: a target and a time; the reason is optional.
                if(args.length >= 2){
                    if(!main.getApi().isIP(args[0])){
                        OfflinePCommandsPlayer player = new OfflinePCommandsPlayer(main, args[0]);

                        // A null IP means none is on record for that name, so the sender is
                        // pointed to the address form instead.
                        if(player.getIP() != null){
                            if(!player.isIpBanned()){
                                List<String> timeArgs = new ArrayList<>();
                                boolean breakLoop = false;
                                int lastTimeArg = 0;
                                // A token counts as time while all characters except its last are
                                // digits, so "30m" passes and "spam" stops the scan. The scan ends
                                // at the first failure, and lastTimeArg counts the tokens taken.
                                for(int i = 1; i < args.length;i++){
                                    char[] chars = args[i].toCharArray();
                                    for(int j = 0; j < chars.length - 1; j++){
                                        if(!Character.isDigit(chars[j])){
                                            breakLoop = true;
                                            break;
                                        }
                                    }
                                    if(breakLoop) break;

                                    timeArgs.add(args[i]);
                                    lastTimeArg++;
                                }

                                // The values from getTime are summed as a long. With no time
                                // tokens the total is 0 before getNewDate turns it into the
                                // expiry.
                                long time = 0;
                                for(final String timeArg : timeArgs){
                                    time += main.getApi().getTime(timeArg);
                                }

                                Date banDuration = main.getApi().getNewDate(time);
                                String reason = null;
                                // Time tokens sit at indexes 1 to lastTimeArg, so leftover words
                                // start at lastTimeArg+1. For "Steve 30m spam", lastTimeArg is 1
                                // and buildString gets indexes 2 to 3. With no leftovers the
                                // reason stays null.
                                if(lastTimeArg < args.length - 1) reason = buildString(args, lastTimeArg+1, args.length);

                                // An online player is banned through the live PCommandsPlayer
                                // found by UUID, and anyone else through the offline record.
                                if(player.isOnline()) main.getApi().getPCommandsPlayer(player.getUUID()).setIpBanned(reason, banDuration);
                                else player.setIpBanned(reason, banDuration);
                                sender.sendMessage(prefix + colorize("&3The IP &b"+player.getIP()+" &3has been banned until " + main.getApi().formatDate(banDuration)));
                                // The broadcast names the player, while the sender was shown the
                                // address.
                                main.getApi().broadCast("The player &b"+player.getName()+" &3has been banned until " + main.getApi().formatDate(banDuration));
                            }else{
                                sender.sendMessage(prefix + colorize("&4That player is already IP banned!"));
                            }
                        }else{
                            sender.sendMessage(prefix + main.getApi().colorize("&4We don't that player's IP recorded. Please try /temporaryBanIp <IP address>"));
                        }
                    }else{
                        // A raw address is checked with IPisBanned, then banned on the
                        // BanList.Type.IP list. addBan takes the target, the reason (null
                        // allowed), the expiry date and a source label.
                        if(!main.getApi().IPisBanned(args[0])){
                            List<String> timeArgs = new ArrayList<>();
                            boolean breakLoop = false;
                            int lastTimeArg = 0;
                            // Uses the same scan, sum and reason rules as the player branch.
                            for(int i = 1; i < args.length;i++){
                                char[] chars = args[i].toCharArray();
                                for(int j = 0; j < chars.length - 1; j++){
                                    if(!Character.isDigit(chars[j])){
                                        breakLoop = true;
                                        break;
                                    }
                                }
                                if(breakLoop) break;

                                timeArgs.add(args[i]);
                                lastTimeArg++;
                            }

                            long time = 0;
                            for(final String timeArg : timeArgs){
                                time += main.getApi().getTime(timeArg);
                            }

                            Date banDuration = main.getApi().getNewDate(time);
                            String reason = null;
                            if(lastTimeArg < args.length - 1) reason = buildString(args, lastTimeArg+1, args.length);

                            Bukkit.getBanList(BanList.Type.IP).addBan(args[0], reason, banDuration, "PlayerCommands");
                            sender.sendMessage(prefix + colorize("&3The IP &b"+args[0]+" &3has been banned until " + main.getApi().formatDate(banDuration)));
                            main.getApi().broadCast("The IP &b"+args[0]+" &3has been banned until " + main.getApi().formatDate(banDuration));
                        }else{
                            sender.sendMessage(prefix + colorize("&4That IP is already banned!"));
                        }
                    }
                }else{
                    sender.sendMessage(prefix + colorize("&4Invalid syntax! Correct usage: /temporaryBanIp <IP address> <time> [reason]"));
                }
            }else{
                sender.sendMessage(prefix + noperm);
            }
        }
        return false;
    }
}
