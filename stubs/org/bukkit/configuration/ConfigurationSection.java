/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: keys with values or further sections. Paths join keys with dots.
 * A value this section lacks is taken from its defaults, if it has any.
 */
public class ConfigurationSection {
	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private ConfigurationSection defaults;

	protected ConfigurationSection(String name) {
		this.name = name;
	}

	/**
	 * @return the last key of this section's path, empty for the root
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param deep unused: only this section's own keys are given
	 */
	public Set<String> getKeys(boolean deep) {
		// deep is ignored, so nested keys never appear; Bukkit with deep true also gives every
		// nested path.
		return new LinkedHashSet<String>(values.keySet());
	}

	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			ConfigurationSection section = getConfigurationSection(path.substring(0, dot));
			return section == null ? null : section.get(path.substring(dot + 1));
		}
		Object value = values.get(path);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * Sets a value, creating the sections on its path; null removes it.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			Object child = values.get(path.substring(0, dot));
			ConfigurationSection section = child instanceof ConfigurationSection ? (ConfigurationSection) child
					: createSection(path.substring(0, dot));
			section.set(path.substring(dot + 1), value);
		} else if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection(path.substring(path.lastIndexOf('.') + 1));
		set(path, section);
		return section;
	}

	/**
	 * @return the section at path, or null if there is none
	 */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public boolean isBoolean(String path) {
		return get(path) instanceof Boolean;
	}

	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}

	public boolean isDouble(String path) {
		return get(path) instanceof Double;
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

	/**
	 * @return the list's items as strings, empty if there is no list
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<String>();
		if (get(path) instanceof List<?> items) {
			for (Object item : items) {
				if (item != null) {
					// Any item becomes a string here; Bukkit keeps only strings and primitive
					// wrappers.
					list.add(String.valueOf(item));
				}
			}
		}
		return list;
	}

	/**
	 * Uses defaults for this section, and the same-named sections of defaults for its sections.
	 */
	protected void setDefaultSection(ConfigurationSection defaults) {
		this.defaults = defaults;
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			if (entry.getValue() instanceof ConfigurationSection section) {
				section.setDefaultSection(defaults == null ? null : defaults.getConfigurationSection(entry.getKey()));
			}
		}
	}

	/**
	 * Fills this section from a map read from a file, maps becoming sections.
	 */
	protected void putAll(Map<?, ?> map) {
		for (Map.Entry<?, ?> entry : map.entrySet()) {
			String key = String.valueOf(entry.getKey());
			if (entry.getValue() instanceof Map<?, ?> child) {
				ConfigurationSection section = new ConfigurationSection(key);
				section.putAll(child);
				values.put(key, section);
			} else {
				values.put(key, entry.getValue());
			}
		}
	}

	/**
	 * @return this section's own values as nested maps, to be written to a file
	 */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			map.put(entry.getKey(), entry.getValue() instanceof ConfigurationSection section ? section.toMap()
					: entry.getValue());
		}
		return map;
	}
}
