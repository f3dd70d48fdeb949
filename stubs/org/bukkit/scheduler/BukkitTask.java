/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.scheduler;

/**
 * A scheduled task.
 */
public interface BukkitTask {
	int getTaskId();
}
