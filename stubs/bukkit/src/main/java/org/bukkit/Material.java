// Stand-in: Bukkit's Material, block and item types with their legacy numeric ids (1.8), a subset.
package org.bukkit;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public enum Material {
    AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), WOOD(5), SAPLING(6), BEDROCK(7),
    WATER(8), STATIONARY_WATER(9), LAVA(10), STATIONARY_LAVA(11), SAND(12), GRAVEL(13),
    GOLD_ORE(14), IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), SPONGE(19), GLASS(20),
    SANDSTONE(24), WOOL(35), GOLD_BLOCK(41), IRON_BLOCK(42), BRICK(45), TNT(46), BOOKSHELF(47),
    MOSSY_COBBLESTONE(48), OBSIDIAN(49), TORCH(50), CHEST(54), DIAMOND_ORE(56), DIAMOND_BLOCK(57),
    WORKBENCH(58), FURNACE(61), BURNING_FURNACE(62), SIGN_POST(63), WALL_SIGN(68), SKULL(144),
    IRON_SPADE(256, 1), IRON_PICKAXE(257, 1), IRON_AXE(258, 1), FLINT_AND_STEEL(259, 1), APPLE(260),
    BOW(261, 1), ARROW(262), COAL(263), DIAMOND(264), IRON_INGOT(265), GOLD_INGOT(266),
    IRON_SWORD(267, 1), WOOD_SWORD(268, 1), WOOD_SPADE(269, 1), WOOD_PICKAXE(270, 1), WOOD_AXE(271, 1),
    STONE_SWORD(272, 1), STONE_SPADE(273, 1), STONE_PICKAXE(274, 1), STONE_AXE(275, 1),
    DIAMOND_SWORD(276, 1), DIAMOND_SPADE(277, 1), DIAMOND_PICKAXE(278, 1), DIAMOND_AXE(279, 1),
    STICK(280), BREAD(297), LEATHER_HELMET(298, 1), IRON_HELMET(306, 1), DIAMOND_HELMET(310, 1),
    GOLDEN_APPLE(322), SIGN(323, 16), COOKED_FISH(350), COOKIE(357), RAW_BEEF(363), COOKED_BEEF(364),
    COOKED_CHICKEN(366), EMERALD(388), SKULL_ITEM(397);

    private static final Map<Integer, Material> BY_ID = new HashMap<Integer, Material>();
    private static final Map<String, Material> BY_NAME = new HashMap<String, Material>();

    static {
        for (Material material : values()) {
            BY_ID.put(material.id, material);
            BY_NAME.put(material.name(), material);
        }
    }

    private final int id;
    private final int maxStack;

    Material(final int id) {
        this(id, 64);
    }

    Material(final int id, final int maxStack) {
        this.id = id;
        this.maxStack = maxStack;
    }

    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStack;
    }

    public static Material getMaterial(final int id) {
        return BY_ID.get(id);
    }

    public static Material getMaterial(final String name) {
        return BY_NAME.get(name);
    }

    /** Matches an id or a name in any case, with spaces for underscores. */
    public static Material matchMaterial(final String name) {
        // A null name ends in a NullPointerException from toUpperCase below, where Bukkit rejects
        // it earlier with an IllegalArgumentException.
        Material result = null;
        try {
            result = getMaterial(Integer.parseInt(name));
        } catch (NumberFormatException ignored) {
        }
        if (result == null) {
            String filtered = name.toUpperCase(Locale.ENGLISH).replaceAll("\\s+", "_").replaceAll("\\W", "");
            result = BY_NAME.get(filtered);
        }
        return result;
    }
}
