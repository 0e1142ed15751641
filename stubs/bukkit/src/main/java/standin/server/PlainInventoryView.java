// Stand-in: the inventory a player has open, over the player's own.
package standin.server;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

final class PlainInventoryView extends InventoryView {
    private final Inventory top;
    private final HumanEntity player;

    PlainInventoryView(Inventory top, HumanEntity player) {
        this.top = top;
        this.player = player;
    }

    public InventoryType getType() {
        return top.getType();
    }
}
