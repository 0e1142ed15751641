/*
 * Reads translated messages from a per-language YAML file in the Languages folder of the plugin
 * data folder. The language is picked from a locale id through Languages.getLanguage. getLanguage
 * and getLanguageName report whichever language the most recent getString call chose, so they have
 * nothing to report before the first lookup.
 */
package me.quavanix.playercommands.Languages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.quavanix.playercommands.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

    private final Main main;

    private Languages lang;

    public Language(final Main main) {
        this.main = main;
    }

    public String getString(final String id, final String key) {
        // Each call overwrites the remembered language that getLanguage later returns.
        lang = Languages.getLanguage(id);
        // The file is read again on every call, and "es_ES", for example, maps to locale_es.yml.
        final File f = new File(main.getDataFolder() + File.separator + "Languages" + File.separator + "locale_" + lang.getId() + ".yml");
        if (f.exists()) {
            final FileConfiguration con = YamlConfiguration.loadConfiguration(f);
            final String st = con.getString(key);
            // The '&' colour codes are converted to Bukkit colour codes, while a missing key or a
            // missing file gives null.
            if (st != null)
                return ChatColor.translateAlternateColorCodes('&', st);
            else
                return null;
        }
        return null;
    }

    @SuppressWarnings("EnumCanBeUsed")
    public Languages getLanguage() {
        return lang;
    }

    public String getLanguageName() {
        return lang.getName();
    }

    Languages[] getAllLanguages() {
        return Languages.class.getEnumConstants();
    }

    public List<String> getAllIds() {
        final List<String> langs = new ArrayList<>();
        for (final Languages lang : getAllLanguages()) {
            langs.add(lang.getId());
        }
        return langs;
    }

    public List<String> getAllLanguageNames() {
        final List<String> langs = new ArrayList<>();
        for (final Languages lang : getAllLanguages()) {
            langs.add(lang.getName());
        }
        return langs;
    }
}
