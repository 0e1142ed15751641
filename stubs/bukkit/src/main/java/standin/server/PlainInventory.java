// Stand-in: an inventory of numbered slots; getters hand out the stored stack (a SlotStack), setters store a copy, amount 0 is empty.
package standin.server;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

class PlainInventory implements Inventory {
    private final ItemStack[] slots;
    private final InventoryType type;

    PlainInventory(InventoryType type) {
        this.slots = new ItemStack[type.getDefaultSize()];
        this.type = type;
    }

    static boolean isEmpty(ItemStack stack) {
        return stack == null || stack.getType() == Material.AIR || stack.getAmount() <= 0;
    }

    static void store(ItemStack[] slots, int index, ItemStack stack) {
        slots[index] = isEmpty(stack) ? null : new SlotStack(stack, slots, index);
    }

    public int getSize() {
        return slots.length;
    }

    public InventoryType getType() {
        return type;
    }

    public ItemStack getItem(int index) {
        if (isEmpty(slots[index])) {
            slots[index] = null;
        }
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        store(slots, index, item);
    }

    /** Tops up stacks of the same item to their maximum stack size, then fills empty slots; returns what is left, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        // A null item here throws NullPointerException, while Bukkit rejects null items with
        // IllegalArgumentException.
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            int remaining = item.getAmount();
            // Stacks are capped only by the item's own maximum; Bukkit also caps them by the
            // inventory's maximum stack size.
            int max = item.getMaxStackSize();
            for (int slot = 0; slot < slots.length && remaining > 0; slot++) {
                ItemStack stored = getItem(slot);
                if (stored != null && stored.isSimilar(item) && stored.getAmount() < max) {
                    int moved = Math.min(remaining, max - stored.getAmount());
                    stored.setAmount(stored.getAmount() + moved);
                    remaining -= moved;
                }
            }
            for (int slot = 0; slot < slots.length && remaining > 0; slot++) {
                if (getItem(slot) == null) {
                    store(slots, slot, item);
                    slots[slot].setAmount(Math.min(remaining, max));
                    remaining -= slots[slot].getAmount();
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    /** Takes each item's amount from the stacks like it, first slot first; returns what was not found, by argument index. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<Integer, ItemStack>();
        // As in addItem, a null item throws NullPointerException here rather than Bukkit's
        // IllegalArgumentException.
        for (int i = 0; i < items.length; i++) {
            int remaining = items[i].getAmount();
            for (int slot = 0; slot < slots.length && remaining > 0; slot++) {
                ItemStack stored = getItem(slot);
                if (stored != null && stored.isSimilar(items[i])) {
                    int taken = Math.min(remaining, stored.getAmount());
                    remaining -= taken;
                    if (taken == stored.getAmount()) {
                        slots[slot] = null;
                    } else {
                        stored.setAmount(stored.getAmount() - taken);
                    }
                }
            }
            if (remaining > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(remaining);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }

    public ItemStack[] getContents() {
        ItemStack[] contents = new ItemStack[slots.length];
        for (int i = 0; i < slots.length; i++) {
            contents[i] = getItem(i);
        }
        return contents;
    }

    public void clear() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = null;
        }
    }
}
