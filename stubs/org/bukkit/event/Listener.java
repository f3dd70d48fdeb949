/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.event;

/**
 * A class with @EventHandler methods.
 */
public interface Listener {
}
