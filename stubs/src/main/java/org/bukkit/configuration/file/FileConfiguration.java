package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's FileConfiguration: a YAML file's values, read and written with snakeyaml. A '.' in a path
 * separates sections; a value that is missing, or of another kind, is taken from the defaults.
 */
public class FileConfiguration {
	private final Map<String, Object> values;
	private FileConfiguration defaults;
	private final Options options = new Options();

	/** The options of a configuration: whether saving writes the defaults too. */
	public static class Options {
		private boolean copyDefaults;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}
	}

	private FileConfiguration(Map<String, Object> values) {
		this.values = values == null ? new LinkedHashMap<>() : values;
	}

	/** Reads a YAML stream; an empty stream gives an empty configuration. */
	public static FileConfiguration load(InputStream stream) {
		return new FileConfiguration(new Yaml().load(stream));
	}

	/** Reads a YAML file; a file that isn't there gives an empty configuration. */
	public static FileConfiguration load(File file) throws IOException {
		if (!file.exists()) {
			return new FileConfiguration(null);
		}
		try (InputStream stream = new FileInputStream(file)) {
			return load(stream);
		}
	}

	public void setDefaults(FileConfiguration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return options;
	}

	public boolean getBoolean(String path) {
		Boolean value = get(path, Boolean.class);
		return value != null && value;
	}

	public int getInt(String path) {
		Number value = get(path, Number.class);
		return value == null ? 0 : value.intValue();
	}

	public double getDouble(String path) {
		Number value = get(path, Number.class);
		return value == null ? 0 : value.doubleValue();
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> section = values;
		for (int i = 0; i < keys.length - 1; i++) {
			Object child = section.get(keys[i]);
			if (!(child instanceof Map)) {
				child = new LinkedHashMap<String, Object>();
				section.put(keys[i], child);
			}
			section = (Map<String, Object>) child;
		}
		section.put(keys[keys.length - 1], value);
	}

	/** Writes the values, with the defaults under them when options().copyDefaults(true) was set. */
	public void save(File file) throws IOException {
		DumperOptions dumperOptions = new DumperOptions();
		dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		try (Writer writer = new FileWriter(file)) {
			new Yaml(dumperOptions).dump(options.copyDefaults && defaults != null ? merge(defaults.values, values) : values, writer);
		}
	}

	private <T> T get(String path, Class<T> type) {
		Object value = lookUp(values, path);
		if (!type.isInstance(value) && defaults != null) {
			value = lookUp(defaults.values, path);
		}
		return type.isInstance(value) ? type.cast(value) : null;
	}

	private static Object lookUp(Map<String, Object> section, String path) {
		Object value = section;
		for (String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> merge(Map<String, Object> under, Map<String, Object> over) {
		Map<String, Object> merged = new LinkedHashMap<>(under);
		for (Map.Entry<String, Object> entry : over.entrySet()) {
			Object below = merged.get(entry.getKey());
			merged.put(entry.getKey(), below instanceof Map && entry.getValue() instanceof Map
					? merge((Map<String, Object>) below, (Map<String, Object>) entry.getValue())
					: entry.getValue());
		}
		return merged;
	}
}
