/*
 * Implements /pay, which moves a whole-number sum of the server's currency from the player running
 * it to another player, online or offline. Nothing happens unless the API reports that the economy
 * is in use. The payer's PCommandsPlayer is looked up first, then the two arguments are checked as
 * a target name and a positive integer. The transfer then goes through takeMoney on the payer and
 * giveMoney on either an online PCommandsPlayer or an OfflinePCommandsPlayer loaded by name.
 * Console senders are pointed to the economy give command instead.
 */
package me.quavanix.playercommands.commands;

import me.quavanix.playercommands.Objects.OfflinePCommandsPlayer;
import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Pay extends AbstractCommand
{

    public Pay()
    {
        super("Pay");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // With the economy off the command does nothing and returns false, so Bukkit shows the
        // registered usage.
        if (main.getApi().usesEconomy())
        {
            if (cmd.getName().equalsIgnoreCase("Pay"))
            {
                if (sender instanceof Player)
                {
                    Player thePlayer = (Player) sender;
                    if (thePlayer.hasPermission("pcommands.pay"))
                    {
                        PCommandsPlayer player = main.getApi().getPCommandsPlayer(thePlayer.getUniqueId());
                        if (args.length == 2)
                        {
                            // isInt is tested first so parseInt only runs on text the API accepts
                            // as an integer. Zero and negatives are rejected, e.g. "/pay Alex -5"
                            // gets the syntax message and cannot pull money from the target.
                            if (main.getApi().isInt(args[1]) && Integer.parseInt(args[1]) > 0)
                            {
                                int amount = Integer.parseInt(args[1]);
                                // An online match gets a PCommandsPlayer and is messaged about the
                                // payment; otherwise the name goes to stored offline data.
                                if (main.getApi().getPlayer(args[0]) != null)
                                {
                                    PCommandsPlayer target = main.getApi().getPCommandsPlayer(main.getApi().getPlayer(args[0]).getUniqueId());
                                    // A balance equal to the amount is enough, e.g. a balance of
                                    // 50 paying 50 leaves 0. A shorter balance is told so.
                                    if (!(player.getBalance() < amount))
                                    {

                                        // Both calls use the same amount, taken from the payer
                                        // first and then given to the target.
                                        player.takeMoney(amount);
                                        target.giveMoney(amount);
                                        player.sendMessage(prefix + "&3You paid &b" + target.getName() + " &3a sum of &b" + amount + "&3 " + main.getApi().getCurrency() + "&3.");

                                        target.sendMessage(prefix + "&3You got paid &b" + amount + "&3 " + main.getApi().getCurrency() + " by &b" + player.getName() + "&3.");
                                    }
                                    else {
                                        player.sendMessage(prefix + "&4You don't have enough money to pay that.");
                                    }
                                }
                                else {
                                    OfflinePCommandsPlayer target = main.getApi().getOfflinePCommandsPlayer(args[0]);
                                    // A name that has never joined has no stored data to credit,
                                    // so the command stops here. This path returns true, so no
                                    // usage text follows.
                                    if (!target.hasJoined())
                                    {
                                        player.sendMessage(prefix + "&3This player hasn't joined the server yet!");
                                        return true;
                                    }
                                    if (!(player.getBalance() < amount))
                                    {
                                        player.takeMoney(amount);
                                        // The offline target is credited but not messaged; only
                                        // the payer gets a confirmation.
                                        target.giveMoney(amount);
                                        player.sendMessage(prefix + "&3You paid &b" + target.getName() + " &3a sum of &b" + amount + "&3 " + main.getApi().getCurrency() + "&3.");

                                    }
                                    else {
                                        player.sendMessage(prefix + "&4You don't have enough money to pay that.");
                                    }
                                }
                                // Both the online and offline branches end here with true, whether
                                // or not the payer could afford the amount.
                                return true;
                            }
                            else {
                                player.sendMessage(prefix + "&4Invalid syntax! Correct usage: /pay <username> <amount>");
                            }
                        }
                        else {
                            player.sendMessage(prefix + "&4Invalid syntax! Correct usage: /pay <username> <amount>");
                        }
                    }
                    else {
                        thePlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', prefix + noperm));
                    }
                }
                else {
                    sender.sendMessage("To give a player money, use /economy give <player> <amount>");
                }
            }
        }

        return false;
    }
}
