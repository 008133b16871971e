/*
 * Takes over chat in the plugin's worlds: the event is cancelled and the message is passed to
 * Utils.announce as a CHAT message. Chat in other worlds goes through unchanged.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.MessageType;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class chatListener implements Listener {

	private main m;

	public chatListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onChat(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		if (!m.worlds.contains(p.getWorld().getName()))
			return;
		// Cancelling suppresses the server's normal delivery, so only Utils.announce sends the
		// text on.
		e.setCancelled(true);
		Utils.announce(MessageType.CHAT, p, null, e.getMessage());
	}
}
