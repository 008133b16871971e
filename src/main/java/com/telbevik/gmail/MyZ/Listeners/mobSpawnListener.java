/*
 * Shapes natural spawning in the plugin's worlds. Each natural zombie is replaced by a horde whose
 * size is drawn between the configured minimum and maximum. Pigmen are allowed only when enabled
 * and at or below a Z limit, and giants are passed to Utils.replaceZombie. Cows, pigs and wolves
 * each have an on/off switch, and other mobs spawn unchanged.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;

public class mobSpawnListener implements Listener {

	private main m;

	public mobSpawnListener(main m) {
		this.m = m;
	}

	// Only natural spawns: the NPCs spawn with CUSTOM and must pass untouched.
	@EventHandler
	private void onSpawn(CreatureSpawnEvent e) {
		if (e.getSpawnReason() != SpawnReason.NATURAL)
			return;
		if (!m.worlds.contains(e.getLocation().getWorld().getName()))
			return;
		switch (e.getEntityType()) {
		case ZOMBIE:
			// The original zombie is cancelled, and spawnHorde creates the whole pack at its
			// location.
			e.setCancelled(true);
			Utils.spawnHorde(Utils.random(m.getZombiePackMin(), m.getZombiePackMax()), e.getLocation(), EntityType.ZOMBIE);
			break;
		case PIG_ZOMBIE:
			// Example: with a limit of 1000, a pigman at Z 1000 is kept and replaced, while one at
			// Z 1001 is cancelled.
			if (m.isPigmen() && e.getLocation().getZ() <= m.getPigmanMaxZ())
				Utils.replaceZombie(e.getEntity());
			else
				e.setCancelled(true);
			break;
		case GIANT:
			Utils.replaceZombie(e.getEntity());
			break;
		case COW:
			if (!m.isCows())
				e.setCancelled(true);
			break;
		case PIG:
			if (!m.isPigs())
				e.setCancelled(true);
			break;
		case WOLF:
			if (!m.isWolves())
				e.setCancelled(true);
			break;
		default:
			break;
		}
	}
}
