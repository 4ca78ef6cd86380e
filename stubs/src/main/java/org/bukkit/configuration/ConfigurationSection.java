// Stand-in for the Bukkit API, not the real server: values of a YAML file read and set by dotted
// paths, falling back to the defaults of the whole file.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {

    // Held by the root section only: the whole file's values and its defaults.
    protected Map<Object, Object> data = new LinkedHashMap<>();
    protected ConfigurationSection defaults;
    private final ConfigurationSection root;
    // This section's path in the root with a trailing dot, empty for the root.
    private final String prefix;

    protected ConfigurationSection() {
        this(null, "");
    }

    private ConfigurationSection(ConfigurationSection root, String prefix) {
        this.root = root == null ? this : root;
        this.prefix = prefix;
    }

    /**
     * The keys right below this section; the stand-in does not list deeper keys.
     */
    public Set<String> getKeys(boolean deep) {
        Object section = this.get("");
        Set<String> keys = new LinkedHashSet<>();
        if (section instanceof Map) {
            ((Map<?, ?>) section).keySet().forEach(key -> keys.add(String.valueOf(key)));
        }
        return keys;
    }

    public String getString(String path) {
        Object value = this.get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        return this.getBoolean(path, false);
    }

    public boolean getBoolean(String path, boolean def) {
        Object value = this.get(path);
        return value instanceof Boolean ? (Boolean) value : def;
    }

    public int getInt(String path, int def) {
        Object value = this.get(path);
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return this.get(path) instanceof Map ? new ConfigurationSection(this.root, this.prefix + path + ".") : null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<Object, Object> map = this.root.data;
        String[] keys = (this.prefix + path).split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<Object, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        // A null value is kept as a key holding null, unlike Bukkit, where set with null removes
        // the key.
        map.put(keys[keys.length - 1], value);
    }

    private Object get(String path) {
        Object value = find(this.root.data, this.prefix + path);
        return value == null && this.root.defaults != null ? find(this.root.defaults.data, this.prefix + path) : value;
    }

    private static Object find(Object value, String path) {
        for (String key : path.split("\\.")) {
            if (!key.isEmpty()) {
                value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
            }
        }
        return value;
    }
}
