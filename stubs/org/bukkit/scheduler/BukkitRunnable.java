/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * A task that can be scheduled once.
 */
public abstract class BukkitRunnable implements Runnable {
	private BukkitTask task;

	/**
	 * Runs this task after delay ticks.
	 *
	 * @throws IllegalStateException if it was scheduled already
	 */
	public synchronized BukkitTask runTaskLater(Plugin plugin, long delay) throws IllegalStateException {
		if (task != null) {
			throw new IllegalStateException("Already scheduled as " + task.getTaskId());
		}
		task = Bukkit.getScheduler().runTaskLater(plugin, this, delay);
		return task;
	}
}
