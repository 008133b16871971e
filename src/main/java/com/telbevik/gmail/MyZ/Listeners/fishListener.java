/*
 * Casting or reeling a fishing rod in one of the plugin's worlds draws zombies toward the player.
 * Every PlayerFishEvent state counts, not only catches.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;

public class fishListener implements Listener {

	private main m;

	public fishListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onFish(PlayerFishEvent e) {
		if (!m.worlds.contains(e.getPlayer().getWorld().getName()))
			return;
		Utils.attractZombies(e.getPlayer());
	}
}
