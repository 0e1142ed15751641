// Stand-in: a chunk of the world, a 16 by 16 column whose loaded state the world keeps.
package standin.server;

import org.bukkit.Chunk;
import org.bukkit.World;
import org.bukkit.block.Block;

final class PlainChunk implements Chunk {
    private final PlainWorld world;
    private final int x;
    private final int z;

    PlainChunk(PlainWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public World getWorld() {
        return world;
    }

    public Block getBlock(int x, int y, int z) {
        return world.getBlockAt((this.x << 4) | (x & 15), y, (this.z << 4) | (z & 15));
    }

    public boolean isLoaded() {
        return world.isChunkLoaded(x, z);
    }

    public boolean load() {
        return world.loadChunk(x, z, true);
    }

    public boolean load(boolean generate) {
        return world.loadChunk(x, z, generate);
    }

    public boolean unload() {
        return world.unloadChunk(x, z);
    }

    public boolean unload(boolean save) {
        return world.unloadChunk(x, z);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlainChunk && ((PlainChunk) obj).world == world && ((PlainChunk) obj).x == x
                && ((PlainChunk) obj).z == z;
    }

    @Override
    public int hashCode() {
        return 31 * x + z;
    }
}
