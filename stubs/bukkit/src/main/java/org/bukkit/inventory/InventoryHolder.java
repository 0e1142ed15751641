// Stand-in: Bukkit's InventoryHolder, the owner of an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
    Inventory getInventory();
}
