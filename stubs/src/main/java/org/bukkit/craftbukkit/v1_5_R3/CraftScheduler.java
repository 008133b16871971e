// Stand-in for CraftBukkit's CraftScheduler, run by the tick loop.
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.*;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.*;

public class CraftScheduler implements BukkitScheduler {
	private final CraftServer server;
	private final List<Task> tasks = new ArrayList<>();
	private int lastId;
	private long tick;

	private class Task implements BukkitTask {
		final int id = ++lastId;
		final Plugin plugin;
		final Runnable task;
		final long period;
		long next;

		Task(Plugin plugin, Runnable task, long delay, long period) {
			this.plugin = plugin;
			this.task = task;
			this.period = period == 0 ? 1 : period;
			next = tick + Math.max(1, delay);
		}
	}

	CraftScheduler(CraftServer server) { this.server = server; }

	void tick() {
		tick++;
		for (Task t : new ArrayList<>(tasks)) {
			if (!tasks.contains(t) || t.next > tick)
				continue;
			if (t.period < 0)
				tasks.remove(t);
			t.next += t.period;
			try {
				t.task.run();
			} catch (Throwable e) {
				server.out.println("[WARNING] Task #" + t.id + " for " + t.plugin.getDescription().getFullName() + " generated an exception");
				e.printStackTrace(server.out);
			}
		}
	}

	private Task add(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(plugin, task, delay, period));
		return tasks.get(tasks.size() - 1);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) { return add(plugin, task, delay, -1).id; }
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period).id; }
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period); }
	/**
	 * Runs on the tick loop like a synchronous task, whereas Bukkit runs asynchronous tasks off
	 * the main thread.
	 */
	public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return add(plugin, task, delay, period); }
	public void cancelTasks(Plugin plugin) { tasks.removeIf(t -> t.plugin == plugin); }
}
