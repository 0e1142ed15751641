// Stand-in: Bukkit's ItemStack, an amount of one material with a durability and an item meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.inventory.meta.StandInItemMeta;
import org.bukkit.inventory.meta.StandInSkullMeta;

public class ItemStack implements Cloneable {
    private Material type;
    private int amount;
    /**
     * This field is final and there is no setter, unlike Bukkit's ItemStack, whose setDurability
     * changes the damage after construction.
     */
    private final short durability;
    private ItemMeta meta;

    public ItemStack(final Material type) {
        this(type, 1);
    }

    public ItemStack(final Material type, final int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(final Material type, final int amount, final short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(final ItemStack stack) {
        this(stack.getType(), stack.getAmount(), stack.getDurability());
        setItemMeta(stack.meta);
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
        if (meta != null) {
            meta = metaFor(meta, type);
        }
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * A null type throws a NullPointerException here, while Bukkit's method returns -1 for it.
     */
    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    /** A copy of this item's meta (a SkullMeta for SKULL_ITEM); null for AIR, which has none. */
    public ItemMeta getItemMeta() {
        if (meta != null) {
            return meta.clone();
        }
        return metaFor(null, type);
    }

    /** Stores a copy of the meta, null clears it; false when the meta cannot go on this material. */
    public boolean setItemMeta(ItemMeta itemMeta) {
        if (itemMeta == null) {
            meta = null;
            return true;
        }
        if (type == Material.AIR || (itemMeta instanceof SkullMeta && type != Material.SKULL_ITEM)) {
            return false;
        }
        meta = metaFor(itemMeta, type);
        return true;
    }

    private static ItemMeta metaFor(ItemMeta from, Material type) {
        if (type == Material.AIR) {
            return null;
        }
        if (type == Material.SKULL_ITEM) {
            return from == null ? new StandInSkullMeta() : new StandInSkullMeta(from);
        }
        return from == null ? new StandInItemMeta() : new StandInItemMeta(from);
    }

    /** Same material, durability and meta; the amount may differ. */
    public boolean isSimilar(ItemStack stack) {
        if (stack == this) {
            return true;
        }
        if (stack == null || stack.type != type || stack.durability != durability) {
            return false;
        }
        ItemMeta mine = getItemMeta();
        return mine == null ? stack.getItemMeta() == null : mine.equals(stack.getItemMeta());
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && ((ItemStack) obj).amount == amount && isSimilar((ItemStack) obj);
    }

    @Override
    public int hashCode() {
        int hash = 31 + (type == null ? 0 : type.hashCode());
        hash = hash * 31 + amount;
        hash = hash * 31 + durability;
        ItemMeta mine = getItemMeta();
        return hash * 31 + (mine == null ? 0 : mine.hashCode());
    }

    @Override
    public ItemStack clone() {
        try {
            ItemStack stack = (ItemStack) super.clone();
            if (meta != null) {
                stack.meta = meta.clone();
            }
            return stack;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public String toString() {
        return "ItemStack{" + type + " x " + amount + "}";
    }
}
