// Stand-in: Bukkit's Cancellable, an event whose action the server skips when a listener cancels it.
package org.bukkit.event;

public interface Cancellable {
    boolean isCancelled();

    void setCancelled(boolean cancel);
}
