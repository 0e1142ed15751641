// Stand-in: Bukkit's World (implemented by standin.server.PlainWorld).
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.LightningStrike;
import org.bukkit.entity.Player;

public interface World {
    String getName();

    Block getBlockAt(int x, int y, int z);

    Block getBlockAt(Location location);

    Chunk getChunkAt(int x, int z);

    Chunk getChunkAt(Location location);

    Chunk getChunkAt(Block block);

    boolean isChunkLoaded(int x, int z);

    boolean loadChunk(int x, int z, boolean generate);

    boolean unloadChunk(int x, int z);

    Location getSpawnLocation();

    long getTime();

    void setTime(long time);

    long getFullTime();

    void setFullTime(long time);

    void setThundering(boolean thundering);

    LightningStrike strikeLightning(Location location);

    List<Player> getPlayers();
}
