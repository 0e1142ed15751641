// Stand-in: the one world, "world": its time, weather, the blocks set in it (air elsewhere), loaded chunks and entities.
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.LightningStrike;

final class PlainWorld implements World {
    /** A block that is not air: its material and, for a sign, its four lines. */
    static final class Data {
        final Material type;
        String[] lines = {"", "", "", ""};

        Data(Material type) {
            this.type = type;
        }
    }

    private final StandInServer server;
    private final String name;
    private final Map<String, Data> blocks = new HashMap<String, Data>();
    private final Set<String> loadedChunks = new HashSet<String>();
    final List<PlainEntity> entities = new ArrayList<PlainEntity>();
    private long fullTime;
    private boolean storm;
    private boolean thundering;

    PlainWorld(StandInServer server, String name) {
        this.server = server;
        this.name = name;
    }

    void tick() {
        fullTime++;
        for (PlainPlayer player : new ArrayList<PlainPlayer>(server.online)) {
            player.tick();
        }
        for (PlainEntity entity : new ArrayList<PlainEntity>(entities)) {
            entity.tick();
        }
    }

    private static String key(int x, int y, int z) {
        return x + "," + y + "," + z;
    }

    Data data(int x, int y, int z) {
        return blocks.get(key(x, y, z));
    }

    /** Sets the material; a new material starts with blank sign lines, air removes the block. */
    void setType(int x, int y, int z, Material type) {
        Data old = data(x, y, z);
        if (type == null || type == Material.AIR) {
            blocks.remove(key(x, y, z));
        } else if (old == null || old.type != type) {
            blocks.put(key(x, y, z), new Data(type));
        }
    }

    /** The blocks that are not air within radius of the location. */
    List<Block> blocksAround(Location location, int radius) {
        List<Block> result = new ArrayList<Block>();
        for (int x = -radius; x <= radius; x++) {
            for (int y = -radius; y <= radius; y++) {
                for (int z = -radius; z <= radius; z++) {
                    Block block = getBlockAt(location.getBlockX() + x, location.getBlockY() + y,
                            location.getBlockZ() + z);
                    if (x * x + y * y + z * z <= radius * radius && block.getType() != Material.AIR) {
                        result.add(block);
                    }
                }
            }
        }
        return result;
    }

    public String getName() {
        return name;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new PlainBlock(this, x, y, z);
    }

    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }

    /** The chunk, loaded as Bukkit does when it is asked for. */
    public Chunk getChunkAt(Location location) {
        PlainChunk chunk = new PlainChunk(this, location.getBlockX() >> 4, location.getBlockZ() >> 4);
        chunk.load();
        return chunk;
    }

    boolean loadChunk(int x, int z) {
        loadedChunks.add(x + "," + z);
        return true;
    }

    public boolean unloadChunk(int x, int z) {
        return loadedChunks.remove(x + "," + z);
    }

    public Location getSpawnLocation() {
        return new Location(this, 0.5, 64, 0.5);
    }

    public boolean isChunkLoaded(int x, int z) {
        return loadedChunks.contains(x + "," + z);
    }

    long getFullTime() {
        return fullTime;
    }

    public long getTime() {
        return fullTime % 24000;
    }

    /** Moves the clock forward to that time of day. */
    public void setTime(long time) {
        long margin = (time - fullTime) % 24000;
        fullTime += margin < 0 ? margin + 24000 : margin;
    }

    public boolean hasStorm() {
        return storm;
    }

    /** Rain; thunder is kept apart, as Bukkit keeps it, and shows only during a storm. */
    public void setStorm(boolean hasStorm) {
        storm = hasStorm;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    /** Reported as a log line: "Lightning struck world at x, y, z". */
    public LightningStrike strikeLightning(Location location) {
        server.logger.info("Lightning struck " + name + " at " + location.getX() + ", " + location.getY() + ", "
                + location.getZ());
        return new PlainLightning(server, location);
    }
}
