/*
 * Lists the supported languages with a display name and a short id, and maps full locale strings
 * to them.
 */
package me.quavanix.playercommands.Languages;

public enum Languages {

    English("English", "en"),
    Spanish("Español", "es"),
    French("Français", "fr");

    private final String name, id;

    Languages(final String name, final String id) {
        this.name = name;
        this.id = id;
    }

    @SuppressWarnings("IfCanBeSwitch")
    public static Languages getLanguage(final String id) {
        // Only these three exact strings match, so "de_DE" or "en_GB" falls back to English, and a
        // null id throws.
        if (id.equals("en_US")) {
            return English;
        } else if (id.equals("es_ES")) {
            return Spanish;
        } else if (id.equals("fr_FR")) {
            return French;
        } else
            return English;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

}
