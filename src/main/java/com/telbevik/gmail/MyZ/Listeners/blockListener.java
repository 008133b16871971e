/*
 * Records blocks placed by survival players in the plugin's worlds in the plugin's
 * despawningBlocks map. Each entry holds the time in milliseconds, one minute ahead, at which the
 * block is due. This listener only adds entries.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class blockListener implements Listener {

	private static final long DESPAWN = 60 * 1000L;
	private main m;

	public blockListener(main m) {
		this.m = m;
	}

	/**
	 * With ignoreCancelled, blocks whose placement another handler cancelled are never recorded.
	 */
	@EventHandler(ignoreCancelled = true)
	private void onPlace(BlockPlaceEvent e) {
		if (!m.worlds.contains(e.getBlock().getWorld().getName()))
			return;
		// Placements in creative and other modes are not recorded, so only survival placements get
		// a due time.
		if (e.getPlayer().getGameMode() != GameMode.SURVIVAL)
			return;
		m.despawningBlocks.put(e.getBlock(), System.currentTimeMillis() + DESPAWN);
	}
}
