// Stand-in: Bukkit's World (implemented by standin.server.PlainWorld).
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.entity.LightningStrike;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Chunk getChunkAt(Location location);

    boolean isChunkLoaded(int x, int z);

    boolean unloadChunk(int x, int z);

    long getTime();

    void setTime(long time);

    boolean hasStorm();

    void setStorm(boolean hasStorm);

    boolean isThundering();

    void setThundering(boolean thundering);

    LightningStrike strikeLightning(Location location);
}
