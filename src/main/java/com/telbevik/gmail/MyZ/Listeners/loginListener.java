/*
 * Runs when a player joins one of the plugin's worlds. It makes sure the player has database rows
 * and restores their healer or bandit list colour. It applies a death if their logout NPC was
 * killed while they were away, then removes any NPC still standing in for them. The NPC ids come
 * from the plugin's npcs map, keyed by player name.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.DeathCause;
import com.telbevik.gmail.MyZ.utils.Utils;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class loginListener implements Listener {

	private main m;

	public loginListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (!m.worlds.contains(p.getWorld().getName()))
			return;
		String name = p.getName();
		if (m.isSql()) {
			// INSERT IGNORE in SQLManager.add leaves existing rows alone, so repeat joins keep
			// their statistics.
			m.getSqlManager().add(name);
			// As in main.doSQL: a counter that is neither Long nor Integer skips both colours.
			try {
				tag(p, "player_heals_life", "NameTag.HEALER", ChatColor.GREEN);
				// The bandit check runs second, so a player over both thresholds ends up red.
				tag(p, "player_kills_life", "NameTag.BANDIT", ChatColor.RED);
			} catch (Exception exc) {
			}
		}
		if (Utils.playerNPCDied(name))
			Utils.doDeath(p, DeathCause.NPC);
		// Uses remove rather than get, so the name's mapping is cleared whatever the registry
		// returns.
		Integer id = m.npcs.remove(name);
		if (id != null) {
			NPC npc = m.getEntityManager().getById(id);
			if (npc != null)
				npc.destroy();
		}
	}

	/**
	 * Colours the list name when the count is at or above the configured threshold. For example, 5
	 * kills against a BANDIT setting of 5 turns the name red.
	 */
	private void tag(Player p, String column, String key, ChatColor color) {
		Object value = m.getSqlManager().get("statistics", p.getName(), column);
		long count;
		try {
			count = (Long) value;
		} catch (Exception exc) {
			count = ((Integer) value).intValue();
		}
		if (count >= m.getConfig().getInt(key))
			p.setPlayerListName(color + p.getName());
	}
}
