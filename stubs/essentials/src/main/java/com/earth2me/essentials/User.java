// Stand-in: an Essentials user: a player's name, its nickname from config.yml as display name, and its god mode.
package com.earth2me.essentials;

public class User {

    private final Essentials ess;
    private final String name;
    private boolean godMode;

    User(Essentials ess, String name) {
        this.ess = ess;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The nickname under nicknames.<name> in config.yml, else the name. */
    public String getDisplayName() {
        return ess.getConfig().getString("nicknames." + name, name);
    }

    public void setGodModeEnabled(boolean godMode) {
        this.godMode = godMode;
    }
}
