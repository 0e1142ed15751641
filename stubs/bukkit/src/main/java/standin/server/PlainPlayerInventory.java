// Stand-in: a player's inventory: 36 slots (the hand is slot 0) and a helmet.
package standin.server;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

final class PlainPlayerInventory extends PlainInventory implements PlayerInventory {
    private final ItemStack[] helmet = new ItemStack[1];

    PlainPlayerInventory() {
        super(InventoryType.PLAYER);
    }

    public ItemStack getHelmet() {
        if (isEmpty(helmet[0])) {
            helmet[0] = null;
        }
        return helmet[0];
    }

    public void setHelmet(ItemStack helmet) {
        store(this.helmet, 0, helmet);
    }

    /** The stored stack, or an empty stack of AIR when the hand is empty, as Bukkit hands out. */
    public ItemStack getItemInHand() {
        ItemStack hand = getItem(getHeldItemSlot());
        return hand == null ? new ItemStack(Material.AIR, 0) : hand;
    }

    public void setItemInHand(ItemStack stack) {
        setItem(getHeldItemSlot(), stack);
    }

    public int getHeldItemSlot() {
        return 0;
    }
}
