// Stand-in: Bukkit's Inventory, numbered slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    InventoryType getType();

    /** The stored stack itself, or null when the slot is empty (a stack of amount 0 counts as empty). */
    ItemStack getItem(int index);

    /** Fills matching stacks, then empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    /** Takes each item's amount from the stacks like it; returns what was not found, by argument index. */
    HashMap<Integer, ItemStack> removeItem(ItemStack... items);

    ItemStack[] getContents();

    void clear();
}
