/*
 * Applies the plugin's consumption rules in its worlds, each behind a switch read from the plugin.
 * Water bottles set the player's level to 20, rotten flesh may poison, and other edible items heal
 * a little.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;

public class drinkEatListener implements Listener {

	private static final int FOOD_HEAL = 2;
	private main m;

	public drinkEatListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onConsume(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		if (!m.worlds.contains(p.getWorld().getName()))
			return;
		ItemStack i = e.getItem();
		if (i.getType() == Material.POTION) {
			// Only a potion with data value 0, the plain water bottle, counts.
			if (i.getDurability() == 0 && m.isWater())
				p.setLevel(20);
		} else if (i.getType() == Material.ROTTEN_FLESH) {
			// Poisons when the roll from Utils.random(1, 100) is at or below the configured
			// percentage. With a setting of 30, rolls 1 to 30 poison.
			if (Utils.random(1, 100) <= m.getFleshInfectPercent())
				Utils.poison(p);
		} else if (i.getType().isEdible() && m.isFoodHeals()) {
			// Capped at max health: 19 of 20 becomes 20, not 21.
			p.setHealth(Math.min(p.getHealth() + FOOD_HEAL, p.getMaxHealth()));
		}
	}
}
