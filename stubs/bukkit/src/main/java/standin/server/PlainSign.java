// Stand-in: the state of a sign block; its lines are a copy until update writes them to the block.
package standin.server;

import org.bukkit.block.Sign;

final class PlainSign extends PlainBlockState implements Sign {
    private final String[] lines;

    PlainSign(PlainBlock block) {
        super(block);
        lines = block.data().lines.clone();
    }

    public String[] getLines() {
        return lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    public void setLine(int index, String line) {
        lines[index] = line;
    }

    @Override
    public boolean update(boolean force) {
        if (!super.update(force)) {
            return false;
        }
        if (PlainBlock.isSign(block.getType())) {
            block.data().lines = lines.clone();
        }
        return true;
    }
}
