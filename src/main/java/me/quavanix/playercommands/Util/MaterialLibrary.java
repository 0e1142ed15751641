package me.quavanix.playercommands.Util;

import java.util.Locale;

import me.quavanix.playercommands.Main;

import org.apache.commons.lang.WordUtils;
import org.bukkit.Material;

/**
 * Reads the item named on buy and sell signs, by Material name in any letter case or by numeric id.
 */
public class MaterialLibrary {

    private final Main main;

    public MaterialLibrary(Main main) {
        this.main = main;
    }

    public boolean stringIsMaterial(String s) {
        return getMaterialFromSerializedMaterialString(s) != null;
    }

    /**
     * Returns null when the text names no Material.
     */
    @SuppressWarnings("deprecation")
    public Material getMaterialFromSerializedMaterialString(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (main.getApi().isInt(s)) {
            return Material.getMaterial(Integer.parseInt(s));
        }
        return Material.getMaterial(s.toUpperCase(Locale.ENGLISH));
    }

    /**
     * DIAMOND_SWORD gives "Diamond Sword".
     */
    public String materialNameFormatted(Material material) {
        return WordUtils.capitalizeFully(material.name().replace('_', ' '));
    }
}
