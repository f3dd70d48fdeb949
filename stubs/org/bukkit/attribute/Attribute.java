/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.attribute;

/**
 * Entity attributes.
 */
public enum Attribute {
	/**
	 * Four of Bukkit's many attributes.
	 */
	GENERIC_MAX_HEALTH, GENERIC_FOLLOW_RANGE, GENERIC_ATTACK_DAMAGE, GENERIC_MOVEMENT_SPEED
}
