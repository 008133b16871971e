/*
 * When sugar rush is enabled, right-clicking with sugar in the plugin's worlds uses one sugar and
 * gives Speed II. The effect lasts 200 ticks, ten seconds at 20 ticks per second.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class sugarListener implements Listener {

	private main m;

	public sugarListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onUse(PlayerInteractEvent e) {
		if (!m.isSugarRush())
			return;
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		Player p = e.getPlayer();
		if (!m.worlds.contains(p.getWorld().getName()))
			return;
		ItemStack i = p.getItemInHand();
		if (i == null || i.getType() != Material.SUGAR)
			return;
		// One sugar per use, and the last one empties the hand.
		if (i.getAmount() > 1)
			i.setAmount(i.getAmount() - 1);
		else
			p.setItemInHand(null);
		// Amplifier 1 is level II, and force=true replaces a Speed effect that is already running.
		p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 200, 1), true);
	}
}
