// Stand-in: Bukkit's ConfigurationOptions; copyDefaults makes keys and saved output include the defaults.
package org.bukkit.configuration;

public class ConfigurationOptions {
    private boolean copyDefaults = false;

    protected ConfigurationOptions() {
    }

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public ConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }
}
