// Stand-in: Bukkit's SkullMeta, the meta of a skull item with the name of the head's owner.
package org.bukkit.inventory.meta;

public interface SkullMeta extends ItemMeta {
    boolean hasOwner();

    String getOwner();

    boolean setOwner(String owner);

    @Override
    SkullMeta clone();
}
