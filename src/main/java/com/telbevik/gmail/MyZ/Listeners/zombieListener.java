/*
 * Stops zombies, pigmen and giants in the plugin's worlds from targeting players who have not
 * spawned yet or are in creative mode. Targets that are not players are left alone.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.GameMode;
import org.bukkit.entity.Giant;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityTargetEvent;

public class zombieListener implements Listener {

	private main m;

	public zombieListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onTarget(EntityTargetEvent e) {
		if (!m.worlds.contains(e.getEntity().getWorld().getName()))
			return;
		// A PigZombie is a Zombie.
		if (!(e.getEntity() instanceof Zombie) && !(e.getEntity() instanceof Giant))
			return;
		if (!(e.getTarget() instanceof Player))
			return;
		Player p = (Player) e.getTarget();
		// Cancelling leaves the mob without this target. Players who have spawned and are not in
		// creative can still be chased.
		if (!Utils.hasSpawned(p) || p.getGameMode() == GameMode.CREATIVE)
			e.setCancelled(true);
	}
}
