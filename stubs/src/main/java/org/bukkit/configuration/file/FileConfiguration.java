// Stand-in for Bukkit's file configuration: values and defaults as nested maps under dotted paths,
// read and written as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> values = new LinkedHashMap<>();
    private boolean copyDefaults;

    public class Options {
        /** With true, save writes each default that the values lack. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    public Options options() {
        return new Options();
    }

    public void addDefault(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> map = defaults;
        for (int i = 0; i < keys.length - 1; i++) {
            map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        map.put(keys[keys.length - 1], value);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean value && value;
    }

    public int getInt(String path) {
        return get(path) instanceof Number value ? value.intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number value ? value.doubleValue() : 0;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public void save(File file) throws IOException {
        if (copyDefaults) {
            merge(defaults, values);
        }
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Writes into an existing folder only, unlike Bukkit's save, which creates missing parent
        // folders first.
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }

    void load(File file) throws IOException {
        Object loaded = new Yaml().load(Files.readString(file.toPath()));
        // A top level that is not a map gives empty values here, where Bukkit rejects it with
        // InvalidConfigurationException.
        values = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
    }

    /** The value at path, else its default, else null. */
    private Object get(String path) {
        Object value = find(values, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Map<String, Object> map, String path) {
        Object node = map;
        for (String key : path.split("\\.")) {
            node = node instanceof Map<?, ?> section ? section.get(key) : null;
        }
        return node;
    }

    /** Copies into target each default that it lacks, keeping the values that it has. */
    private static void merge(Map<String, Object> source, Map<String, Object> target) {
        source.forEach((key, value) -> {
            target.putIfAbsent(key, value instanceof Map ? new LinkedHashMap<String, Object>() : value);
            if (value instanceof Map && target.get(key) instanceof Map) {
                merge((Map<String, Object>) value, (Map<String, Object>) target.get(key));
            }
        });
    }
}
