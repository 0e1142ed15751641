// Stand-in: the plain ItemMeta of the stand-in server (CraftBukkit's item meta in real servers).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    public StandInItemMeta() {
    }

    /** A copy of the name and lore of another meta. */
    public StandInItemMeta(ItemMeta meta) {
        this.displayName = meta.getDisplayName();
        setLore(meta.getLore());
    }

    @Override
    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        this.displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }

    /** A copy of the lore, or null when there is none. */
    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    @Override
    public StandInItemMeta clone() {
        try {
            StandInItemMeta clone = (StandInItemMeta) super.clone();
            clone.lore = getLore();
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new Error(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        StandInItemMeta other = (StandInItemMeta) obj;
        return (displayName == null ? other.displayName == null : displayName.equals(other.displayName))
                && (lore == null ? other.lore == null : lore.equals(other.lore));
    }

    @Override
    public int hashCode() {
        return (displayName == null ? 0 : displayName.hashCode()) * 31 + (lore == null ? 0 : lore.hashCode());
    }
}
