/* Stand-in for the Minecraft server's Bukkit API (see README); a real server supplies the real one. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/**
 * Runs each task once its delay in ticks has passed.
 */
public class BukkitScheduler {
	private record Task(int getTaskId, Runnable runnable, long dueTick) implements BukkitTask {
	}

	private final List<Task> tasks = new ArrayList<Task>();
	private long currentTick;
	private int nextId = 1;

	/**
	 * A delay below one tick runs the task at the next tick.
	 */
	public BukkitTask runTaskLater(Plugin plugin, Runnable runnable, long delay) {
		Task task = new Task(nextId++, runnable, currentTick + Math.max(1, delay));
		tasks.add(task);
		return task;
	}

	public List<BukkitTask> getPendingTasks() {
		return new ArrayList<BukkitTask>(tasks);
	}

	/**
	 * Host only: one tick passes and every task due runs.
	 */
	public void tick() {
		currentTick++;
		for (Task task : new ArrayList<Task>(tasks)) {
			if (task.dueTick() <= currentTick) {
				tasks.remove(task);
				try {
					task.runnable().run();
				} catch (RuntimeException e) {
					System.err.println("Task #" + task.getTaskId() + " generated an exception");
					e.printStackTrace();
				}
			}
		}
	}
}
