/*
 * Sends one configured broadcast message each time the task runs. Each run reads the plugin config
 * again, picks one line of BroadCast-Messages either at random or in turn, and colors it and the
 * Prefix using & codes. With Send-to-Console on, the text goes through Bukkit.broadcastMessage,
 * which also reaches the console; otherwise it goes only to each online player. The only value
 * kept between runs is the sequential position, so config edits take effect on the next run.
 */
package me.quavanix.playercommands.Tasks;

import java.util.Random;

import me.quavanix.playercommands.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class BroadcastTask extends BukkitRunnable {
    private Main main;
    /**
     * Position of the next message in sequential mode; random mode neither reads nor changes it.
     */
    private int nextMessageIndex = 0;

    public BroadcastTask(Main main){
        this.main = main;
    }
    @Override
    public void run() {
        // Checked on every run, so turning BroadCaster-Enabled off makes runs send nothing while
        // the task stays scheduled.
        if (main.getConfig().getBoolean("BroadCaster-Enabled")==true) {
            if (main.getConfig().getBoolean("BroadCast-RandomOrder")==true) {
                // Uniform pick from 0 to size - 1; the same line can come up twice in a row.
                int choosemessage = new Random().nextInt(main.getConfig().getStringList("BroadCast-Messages").size());

                String Prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
                String message = ChatColor.translateAlternateColorCodes('&', main.getConfig().getStringList("BroadCast-Messages").get(choosemessage));
                if (main.getConfig().getBoolean("Send-to-Console")==true) {
                    Bukkit.broadcastMessage(Prefix + " " + message);
                } else {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.sendMessage(Prefix + " " + message);
                    }
                }
            } else {
                // Wraps back to the first message once the index reaches the list size (or passes
                // it, after a reload with fewer messages). With 3 messages the order runs 0, 1, 2, 0, 1, ...
                if (nextMessageIndex >= main.getConfig().getStringList("BroadCast-Messages").size()) {
                    nextMessageIndex = 0;
                }


                String Prefix = ChatColor.translateAlternateColorCodes('&', main.getConfig().getString("Prefix"));
                String message = ChatColor.translateAlternateColorCodes('&', main.getConfig().getStringList("BroadCast-Messages").get(nextMessageIndex));
                if (main.getConfig().getBoolean("Send-to-Console")==true) {
                    Bukkit.broadcastMessage(Prefix + " " + message);
                } else {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        p.sendMessage(Prefix + " " + message);
                    }
                }
                // Advanced after sending, so the wrap check above always sees the index of the
                // message about to be sent.
                nextMessageIndex++;
            }
        }
    }
}
