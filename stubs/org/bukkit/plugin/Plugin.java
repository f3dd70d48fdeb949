/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * A plug-in that the server loads.
 */
public interface Plugin {
	File getDataFolder();

	FileConfiguration getConfig();

	Server getServer();

	void onEnable();
}
