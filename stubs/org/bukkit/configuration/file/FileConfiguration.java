/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.configuration.file;

import org.bukkit.configuration.ConfigurationSection;

/**
 * A configuration kept in a file.
 */
public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration() {
		super("");
	}

	/**
	 * Values this configuration lacks are taken from defaults.
	 */
	public void setDefaults(FileConfiguration defaults) {
		setDefaultSection(defaults);
	}
}
