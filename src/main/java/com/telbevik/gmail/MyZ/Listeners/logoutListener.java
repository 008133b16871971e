package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class logoutListener implements Listener {

	private main m;

	public logoutListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// A flagged player was kicked by the plug-in, possibly from inside tickListener.doLogout's
		// loop over loggingOut, so that map must not change here.
		if (m.flagged.remove(p))
			return;
		m.loggingOut.remove(p);
		if (!m.worlds.contains(p.getWorld().getName()))
			return;
		if (p.getGameMode() == GameMode.SURVIVAL && !p.isDead() && Utils.hasSpawned(p))
			Utils.spawnNPC(p);
	}
}
