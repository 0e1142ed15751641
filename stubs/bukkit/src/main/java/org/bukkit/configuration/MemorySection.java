// Stand-in: Bukkit's MemorySection, a section holding its values in an ordered map.
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
    protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
    private final Configuration root;
    private final String path;
    private final String fullPath;

    /** The root section; only a Configuration may be one. */
    protected MemorySection() {
        if (!(this instanceof Configuration)) {
            throw new IllegalStateException("Cannot construct a root MemorySection when not a Configuration");
        }
        this.root = (Configuration) this;
        this.path = "";
        this.fullPath = "";
    }

    protected MemorySection(ConfigurationSection parent, String path) {
        this.root = parent.getRoot();
        this.path = path;
        this.fullPath = createPath(parent, path);
    }

    private static String createPath(ConfigurationSection section, String key) {
        String parentPath = section.getCurrentPath();
        return parentPath.isEmpty() ? key : parentPath + "." + key;
    }

    @Override
    public Set<String> getKeys(boolean deep) {
        Set<String> result = new LinkedHashSet<String>();
        ConfigurationSection defaults = getDefaultSection();
        if (defaults != null && root.options().copyDefaults()) {
            result.addAll(defaults.getKeys(deep));
        }
        mapChildren(result, null, this, "", deep);
        return result;
    }

    @Override
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        ConfigurationSection defaults = getDefaultSection();
        if (defaults != null && root.options().copyDefaults()) {
            result.putAll(defaults.getValues(deep));
        }
        mapChildren(null, result, this, "", deep);
        return result;
    }

    private static void mapChildren(Set<String> keys, Map<String, Object> values, MemorySection section, String prefix, boolean deep) {
        for (Map.Entry<String, Object> entry : section.map.entrySet()) {
            String key = prefix + entry.getKey();
            if (keys != null) {
                keys.add(key);
            } else {
                values.put(key, entry.getValue());
            }
            if (deep && entry.getValue() instanceof MemorySection) {
                mapChildren(keys, values, (MemorySection) entry.getValue(), key + ".", true);
            }
        }
    }

    private ConfigurationSection getDefaultSection() {
        Configuration defaults = root.getDefaults();
        return defaults != null && defaults.isConfigurationSection(fullPath) ? defaults.getConfigurationSection(fullPath) : null;
    }

    private Object getDefault(String path) {
        Configuration defaults = root.getDefaults();
        return defaults == null ? null : defaults.get(createPath(this, path));
    }

    /** True when the path has a value here or in the defaults; "" names this section, so it is always contained. */
    @Override
    public boolean contains(String path) {
        return get(path) != null;
    }

    @Override
    public String getCurrentPath() {
        return fullPath;
    }

    @Override
    public String getName() {
        return path;
    }

    @Override
    public Configuration getRoot() {
        return root;
    }

    @Override
    public Object get(String path) {
        return get(path, getDefault(path));
    }

    @Override
    public Object get(String path, Object def) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot == -1) {
            Object result = map.get(path);
            return result == null ? def : result;
        }
        // Each dotted step here reads the map directly, so a section that exists only in the
        // defaults is never created. Bukkit walks the steps through getConfigurationSection, which
        // does create such a section.
        Object child = map.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1), def) : def;
    }

    /** Sets the value at the path, making the sections on the way; null removes it. */
    @Override
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot == -1) {
            if (value == null) {
                map.remove(path);
            } else {
                map.put(path, value);
            }
            return;
        }
        // Sections on the way are created even when the value is null, so set("a.b", null) leaves
        // an empty section a behind. Bukkit returns without creating anything in that case.
        sectionOnTheWay(path.substring(0, dot)).set(path.substring(dot + 1), value);
    }

    @Override
    public ConfigurationSection createSection(String path) {
        int dot = path.indexOf('.');
        if (dot == -1) {
            MemorySection result = new MemorySection(this, path);
            map.put(path, result);
            return result;
        }
        return sectionOnTheWay(path.substring(0, dot)).createSection(path.substring(dot + 1));
    }

    private ConfigurationSection sectionOnTheWay(String node) {
        Object child = map.get(node);
        return child instanceof ConfigurationSection ? (ConfigurationSection) child : createSection(node);
    }

    @Override
    public String getString(String path) {
        Object def = getDefault(path);
        return getString(path, def != null ? def.toString() : null);
    }

    @Override
    public String getString(String path, String def) {
        Object val = get(path, def);
        return val != null ? val.toString() : def;
    }

    private Number getNumber(String path) {
        Object val = get(path);
        if (val instanceof Number) {
            return (Number) val;
        }
        Object def = getDefault(path);
        return def instanceof Number ? (Number) def : 0;
    }

    @Override
    public int getInt(String path) {
        return getNumber(path).intValue();
    }

    @Override
    public long getLong(String path) {
        return getNumber(path).longValue();
    }

    @Override
    public double getDouble(String path) {
        return getNumber(path).doubleValue();
    }

    @Override
    public boolean getBoolean(String path) {
        Object val = get(path);
        if (val instanceof Boolean) {
            return (Boolean) val;
        }
        Object def = getDefault(path);
        return def instanceof Boolean && (Boolean) def;
    }

    @Override
    public List<?> getList(String path) {
        Object val = get(path);
        if (val instanceof List) {
            return (List<?>) val;
        }
        Object def = getDefault(path);
        return def instanceof List ? (List<?>) def : null;
    }

    /** The strings and plain values of the list at the path; an empty list when there is none. */
    @Override
    public List<String> getStringList(String path) {
        List<?> list = getList(path);
        List<String> result = new ArrayList<String>();
        if (list == null) {
            return result;
        }
        for (Object object : list) {
            if (object instanceof String || object instanceof Number || object instanceof Boolean || object instanceof Character) {
                result.add(String.valueOf(object));
            }
        }
        return result;
    }

    @Override
    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    /** The section at the path, null when the value there is not a section; a section only in the defaults is created. */
    @Override
    public ConfigurationSection getConfigurationSection(String path) {
        Object val = get(path, null);
        if (val != null) {
            return val instanceof ConfigurationSection ? (ConfigurationSection) val : null;
        }
        return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[path='" + fullPath + "', root='" + root.getClass().getSimpleName() + "']";
    }
}
