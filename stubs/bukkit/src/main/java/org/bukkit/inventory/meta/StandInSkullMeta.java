// Stand-in: the plain SkullMeta of the stand-in server (CraftBukkit's skull meta in real servers).
package org.bukkit.inventory.meta;

public class StandInSkullMeta extends StandInItemMeta implements SkullMeta {
    private String owner;

    public StandInSkullMeta() {
    }

    /** A copy of the name and lore of another meta, and its owner when it is a skull's. */
    public StandInSkullMeta(ItemMeta meta) {
        super(meta);
        if (meta instanceof SkullMeta) {
            this.owner = ((SkullMeta) meta).getOwner();
        }
    }

    @Override
    public boolean hasOwner() {
        return owner != null && !owner.isEmpty();
    }

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public boolean setOwner(String owner) {
        this.owner = owner;
        return true;
    }

    @Override
    public StandInSkullMeta clone() {
        return (StandInSkullMeta) super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && (owner == null ? ((StandInSkullMeta) obj).owner == null : owner.equals(((StandInSkullMeta) obj).owner));
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (owner == null ? 0 : owner.hashCode());
    }
}
