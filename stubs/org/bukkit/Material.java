/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit;

import java.util.Locale;

/**
 * Block materials: only the few the config and tests name.
 */
public enum Material {
	AIR(false), STONE(true), GRASS_BLOCK(true), GLASS(true), OAK_LEAVES(true), WATER(false);

	private final boolean solid;

	Material(boolean solid) {
		this.solid = solid;
	}

	public boolean isSolid() {
		return solid;
	}

	/**
	 * Finds a material by name, case-insensitive, with or without the minecraft: prefix.
	 *
	 * @return the material, or null for an unknown name
	 */
	public static Material matchMaterial(String name) {
		String key = name.trim().toUpperCase(Locale.ROOT).replaceAll("\\s+", "_");
		try {
			// Other block names give null here, unlike Bukkit.
			return valueOf(key.startsWith("MINECRAFT:") ? key.substring(10) : key);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
