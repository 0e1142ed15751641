// Stand-in: Bukkit's PlayerInventory, 36 slots with a helmet and the item in hand.
package org.bukkit.inventory;

public interface PlayerInventory extends Inventory {
    ItemStack getHelmet();

    void setHelmet(ItemStack helmet);
}
