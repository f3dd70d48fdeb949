/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * A plug-in in a jar: its data folder, and its config.yml with the jar's one as defaults.
 */
public abstract class JavaPlugin implements Plugin {
	private File dataFolder;
	private FileConfiguration config;

	/**
	 * Host only: the server's loader hands the plug-in its data folder before enabling it.
	 */
	public final void init(File dataFolder) {
		this.dataFolder = dataFolder;
	}

	@Override
	public Server getServer() {
		return Bukkit.getServer();
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	/**
	 * @return a resource of the plug-in's jar, or null if there is none
	 */
	public InputStream getResource(String filename) {
		return getClass().getClassLoader().getResourceAsStream(filename);
	}

	/**
	 * Reads config.yml from the data folder the first time.
	 */
	@Override
	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		InputStream defaults = getResource("config.yml");
		if (defaults != null) {
			config.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(defaults, StandardCharsets.UTF_8)));
		}
	}

	/**
	 * Copies the jar's config.yml into the data folder, unless one is there already.
	 */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (file.exists()) {
			return;
		}
		try (InputStream in = getResource("config.yml")) {
			dataFolder.mkdirs();
			// With no config.yml in the jar, in is null and this throws NullPointerException;
			// Bukkit throws IllegalArgumentException.
			Files.copy(in, file.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void onEnable() {
	}
}
