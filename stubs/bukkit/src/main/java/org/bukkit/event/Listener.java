// Stand-in: Bukkit's Listener, the marker of classes whose @EventHandler methods receive events.
package org.bukkit.event;

public interface Listener {
}
