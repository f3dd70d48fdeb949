/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.util;

/**
 * An action on one value.
 */
public interface Consumer<T> {
	void accept(T t);
}
