/*
 * When the bomb switch passed to the constructor is on, ender pearls in the plugin's worlds act as
 * grenades. Where a pearl lands, an explosion is created and zombies are drawn to it, and the
 * pearl's teleport is cancelled. With the switch off, both handlers return at once.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.utils.TargetCause;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.Location;
import org.bukkit.entity.EnderPearl;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;

public class enderListener implements Listener {

	private boolean bomb;

	public enderListener(boolean bomb) {
		this.bomb = bomb;
	}

	@EventHandler
	private void onLand(ProjectileHitEvent e) {
		if (!bomb || !(e.getEntity() instanceof EnderPearl))
			return;
		Location l = e.getEntity().getLocation();
		// Uses the static plugin reference on Utils, because this listener holds no plugin of its
		// own.
		if (!Utils.m.worlds.contains(l.getWorld().getName()))
			return;
		Utils.createExplosion(l);
		Utils.attractZombies(l, TargetCause.EXPLOSION);
	}

	@EventHandler
	private void onTeleport(PlayerTeleportEvent e) {
		if (!bomb || e.getCause() != TeleportCause.ENDER_PEARL)
			return;
		if (!Utils.m.worlds.contains(e.getPlayer().getWorld().getName()))
			return;
		// Only the teleport is cancelled; the landing effects are handled by onLand.
		e.setCancelled(true);
	}
}
