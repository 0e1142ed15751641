// Stand-in: Bukkit's Inventory, numbered slots of item stacks.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
    int getSize();

    String getName();

    InventoryType getType();

    InventoryHolder getHolder();

    /** The stored stack itself, or null when the slot is empty (a stack of amount 0 counts as empty). */
    ItemStack getItem(int index);

    /** Stores a copy of the stack. */
    void setItem(int index, ItemStack item);

    /** Fills matching stacks, then empty slots; returns what did not fit, by argument index. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    ItemStack[] getContents();

    int first(Material material);

    /** Clears every slot holding a stack of that type, data and amount. */
    void remove(ItemStack item);

    void clear();
}
