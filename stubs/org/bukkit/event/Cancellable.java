/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.event;

/**
 * An event whose action the listeners can cancel.
 */
public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
