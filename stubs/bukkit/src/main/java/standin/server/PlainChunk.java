// Stand-in: a chunk of the world, a 16 by 16 column whose loaded state the world keeps.
package standin.server;

import org.bukkit.Chunk;

final class PlainChunk implements Chunk {
    private final PlainWorld world;
    private final int x;
    private final int z;

    PlainChunk(PlainWorld world, int x, int z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public boolean load() {
        return world.loadChunk(x, z);
    }

    public boolean unload() {
        return world.unloadChunk(x, z);
    }
}
