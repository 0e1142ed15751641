// Stand-in: a copy of a block's material taken at one moment; update writes it back.
package standin.server;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.BlockState;

class PlainBlockState implements BlockState {
    final PlainBlock block;
    private Material type;

    PlainBlockState(PlainBlock block) {
        this.block = block;
        this.type = block.getType();
    }

    public World getWorld() {
        return block.getWorld();
    }

    public Material getType() {
        return type;
    }

    /** Writes the state back; unless forced, only while the block still has the state's material. */
    public boolean update(boolean force) {
        if (block.getType() != type) {
            if (!force) {
                return false;
            }
            block.setType(type);
        }
        return true;
    }
}
