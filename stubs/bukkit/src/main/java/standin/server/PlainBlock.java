// Stand-in: a block of the world, a position whose material the world keeps.
package standin.server;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;

final class PlainBlock implements Block {
    private final PlainWorld world;
    private final int x;
    private final int y;
    private final int z;

    PlainBlock(PlainWorld world, int x, int y, int z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    static boolean isSign(Material type) {
        return type == Material.SIGN_POST || type == Material.WALL_SIGN;
    }

    PlainWorld.Data data() {
        return world.data(x, y, z);
    }

    public World getWorld() {
        return world;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public Location getLocation() {
        return new Location(world, x, y, z);
    }

    public Material getType() {
        PlainWorld.Data data = data();
        return data == null ? Material.AIR : data.type;
    }

    public void setType(Material type) {
        world.setType(x, y, z, type);
    }

    /** A Sign for a sign block, else a plain BlockState. */
    public BlockState getState() {
        // Only signs get their own state type here, while Bukkit also returns specific states for
        // other tile blocks, such as chests and furnaces.
        return isSign(getType()) ? new PlainSign(this) : new PlainBlockState(this);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof PlainBlock && ((PlainBlock) obj).world == world && ((PlainBlock) obj).x == x
                && ((PlainBlock) obj).y == y && ((PlainBlock) obj).z == z;
    }

    @Override
    public int hashCode() {
        return (y * 31 + x) * 31 + z;
    }

    @Override
    public String toString() {
        return "Block{" + world.getName() + "," + x + "," + y + "," + z + "," + getType() + "}";
    }
}
