/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.block;

import org.bukkit.Material;

/**
 * One block of a world.
 */
public class Block {
	private Material type = Material.AIR;
	private int lightLevel;

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	public byte getLightLevel() {
		// Stays 0 until setLightLevel, unlike Bukkit, which reads the world's light.
		return (byte) lightLevel;
	}

	/**
	 * Host only: the light level at this block, 0 to 15.
	 */
	public void setLightLevel(int lightLevel) {
		this.lightLevel = lightLevel;
	}
}
