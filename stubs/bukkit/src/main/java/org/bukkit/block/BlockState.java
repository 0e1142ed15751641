// Stand-in: Bukkit's BlockState, a copy of a block taken at one moment and written back by update.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public interface BlockState {
    World getWorld();

    Material getType();

    boolean update(boolean force);
}
