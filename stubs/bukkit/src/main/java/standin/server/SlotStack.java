// Stand-in: a stack held in an inventory slot, handed out by the inventory's getters as CraftBukkit hands out its
// mirrors: a positive setAmount changes the slot, setAmount(0) empties only this object and leaves the slot as it was.
package standin.server;

import org.bukkit.inventory.ItemStack;

final class SlotStack extends ItemStack {
    private final ItemStack[] slots;
    private final int index;

    SlotStack(ItemStack stack, ItemStack[] slots, int index) {
        super(stack);
        this.slots = slots;
        this.index = index;
    }

    @Override
    public void setAmount(int amount) {
        if (amount == 0 && slots[index] == this) {
            slots[index] = new SlotStack(this, slots, index);
        }
        super.setAmount(amount);
    }

    /** A plain copy, bound to no slot. */
    @Override
    public ItemStack clone() {
        return new ItemStack(this);
    }
}
