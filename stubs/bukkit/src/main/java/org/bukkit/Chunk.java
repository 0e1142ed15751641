// Stand-in: Bukkit's Chunk, a 16 by 16 column of a world that can be unloaded and loaded again.
package org.bukkit;

public interface Chunk {
    boolean load();

    boolean unload();
}
