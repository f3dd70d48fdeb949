/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit;

/**
 * A player's game mode.
 */
public enum GameMode {
	CREATIVE, SURVIVAL, ADVENTURE, SPECTATOR
}
