/*
 * Task that calls save on each PCommandsPlayer in the shared Main.players collection, one after
 * another, on every run.
 */
package me.quavanix.playercommands.Tasks;

import me.quavanix.playercommands.Main;
import me.quavanix.playercommands.Objects.PCommandsPlayer;

import org.bukkit.scheduler.BukkitRunnable;

public class PlayerCommandsSaves extends BukkitRunnable {
	
	@Override
	public void run() {
		for (PCommandsPlayer pCommandsPlayer : Main.players) {
			pCommandsPlayer.save();
		}
	}
}
