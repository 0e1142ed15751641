/*
 * Reloads the chunk a player is standing in by unloading it and then loading it again. With no
 * arguments the sending player's own chunk is used under pcommands.reloadchunk. With one argument,
 * a named player's chunk is used under pcommands.reloadchunk.others, and console may also run this
 * form.
 */
package me.quavanix.playercommands.commands;

import org.bukkit.Chunk;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReloadChunk extends AbstractCommand
{
    public ReloadChunk()
    {
        super("ReloadChunk");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
    {
        if (cmd.getName().equalsIgnoreCase("reloadchunk"))
        {
            if (args.length == 0)
            {
                if (sender.hasPermission("pcommands.reloadchunk"))
                {
                    if (sender instanceof Player)
                    {
                        Player player = (Player) sender;
                        // The chunk is taken from the player's location at the moment the command
                        // runs.
                        Chunk chunk = player.getLocation().getChunk();
                        // unload comes before load, so the chunk is dropped and then brought back.
                        chunk.unload();
                        chunk.load();
                        // A reload sends no message; returning true only keeps Bukkit's usage text
                        // from showing.
                        return true;
                    }
                    else
                    {
                        sender.sendMessage("Console usage: /reloadchunk <target>");
                    }

                }
                else
                {
                    sender.sendMessage(prefix + noperm);
                }
            }
            if (args.length == 1)
            {
                if (sender.hasPermission("pcommands.reloadchunk.others"))
                {
                    // A null from the name lookup gets the not-found message, and the method goes
                    // on to return false.
                    Player target = main.getApi().getPlayer(args[0]);
                    if (target != null)
                    {
                        Chunk chunk = target.getLocation().getChunk();
                        chunk.unload();
                        chunk.load();
                        return true;
                    }
                    else
                    {
                        sender.sendMessage(prefix + "§cPlayer not found!");
                    }
                }
                else
                {
                    sender.sendMessage(prefix + noperm);
                }
            }
        }

        return false;
    }
}
