/*
 * Base for the plugin's commands. Constructing a subclass with a command name looks that command
 * up on the plugin and sets the new object as both its executor and its tab completer, so creating
 * the object is all the registration needed. The prefix and no-permission texts are colored once
 * at construction, so later config changes do not reach an existing command.
 */
package me.quavanix.playercommands.commands;

import java.text.DecimalFormat;
import java.util.List;

import me.quavanix.playercommands.API.API;
import me.quavanix.playercommands.Main;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;

abstract class AbstractCommand implements CommandExecutor, TabCompleter {

    /**
     * Read when the object is created, so Main.instance must already be set before any command is
     * constructed.
     */
    protected final Main main = Main.instance;
    protected final String prefix;
    protected final String noperm;
    private final String command;
    private final API api;

    public AbstractCommand(String cmd) {
        command = cmd;
        api = main.getApi();

        prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
        noperm = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("NoPermission"));

        // Runs after the fields are set, since registration hands this object out as the executor.
        registerCommand(this);
    }

    private static void registerCommand(AbstractCommand abstractCommand) {
        PluginCommand command = abstractCommand.main.getCommand(abstractCommand.command);
        command.setTabCompleter(abstractCommand);  // Tab completer
        command.setExecutor(abstractCommand);      // Command executer
        command.setPermissionMessage(ChatColor.translateAlternateColorCodes('&',
                abstractCommand.main.getConfig().getString("NoPermission")));  // Permission message
    }

    public API getApi() {
        return api;
    }

    /**
     * Joins array[starting] up to array[finish - 1], each followed by a space, then colors the
     * result; {"a","b","c"} with 1 and 3 gives "b c ", with a trailing space.
     */
    protected String buildString(String[] array, int starting, int finish) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = starting; i < finish; i++) {
            stringBuilder.append(array[i]).append(" ");
        }
        return ChatColor.translateAlternateColorCodes('&', stringBuilder.toString());
    }

    protected String colorize(String uncolored) {
        if (main.getApi() != null) {
            return main.getApi().colorize(uncolored);
        }

        return uncolored;
    }

    /**
     * Builds "#" plus a dot and one "#" per decimal place; 2 gives "#.##", so 3.14159 prints as
     * 3.14 and 3.0 as 3, while 0 or less gives "#".
     */
    protected DecimalFormat buildDecimalFormat(int decimalPlaces) {
        StringBuilder sb = new StringBuilder();
        sb.append("#");
        if (decimalPlaces > 0) sb.append(".");

        for (int i = 0; i < decimalPlaces; i++) {
            sb.append("#");
        }

        return new DecimalFormat(sb.toString());
    }

    public abstract boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
    /**
     * Returning null lets Bukkit fall back to its default completion.
     */
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {return null;}
}
