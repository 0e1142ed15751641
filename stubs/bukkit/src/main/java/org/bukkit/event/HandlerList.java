// Stand-in: Bukkit's HandlerList; here a plain marker that each event class keeps in a static field.
package org.bukkit.event;

public class HandlerList {
}
