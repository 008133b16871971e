/*
 * Replaces normal loot for mobs dying in the plugin's worlds. Experience and drops are cleared,
 * and the list from Utils.getDrops, if any, is dropped instead. Players and NPCs keep their normal
 * drops.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import java.util.List;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class mobDeathListener implements Listener {

	private main m;

	public mobDeathListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onDeath(EntityDeathEvent e) {
		LivingEntity en = e.getEntity();
		if (!m.worlds.contains(en.getWorld().getName()))
			return;
		if (en instanceof Player || m.getEntityManager().isNPC(en))
			return;
		e.setDroppedExp(0);
		e.getDrops().clear();
		List<ItemStack> drops = Utils.getDrops(en);
		// A null list leaves the mob with no drops at all.
		if (drops != null)
			e.getDrops().addAll(drops);
	}
}
