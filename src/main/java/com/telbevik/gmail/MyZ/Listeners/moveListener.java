/*
 * Cancels a pending logout when the player changes block. Any move of a player in the plugin's
 * loggingOut map that crosses into another block removes them from the map and tells them.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class moveListener implements Listener {

	private main m;

	public moveListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if (!m.loggingOut.containsKey(p))
			return;
		Location from = e.getFrom();
		Location to = e.getTo();
		// Block coordinates are compared, so turning the head or shifting within one block does
		// not cancel. For example, x 10.2 to 10.9 stays in block 10.
		if (from.getBlockX() == to.getBlockX() && from.getBlockY() == to.getBlockY()
				&& from.getBlockZ() == to.getBlockZ())
			return;
		m.loggingOut.remove(p);
		p.sendMessage(ChatColor.RED + "You moved, so your logout was cancelled.");
	}
}
