/*
 * Lets players treat themselves and others with items. Right-clicking treats oneself, and hitting
 * another player treats them instead of dealing damage. Paper bandages, an ink sack with data 1
 * restores health, and an ink sack with data 10 cures; each use takes one item. When SQL is on,
 * each heal given to another player adds to the healer's life heal count. Reaching the configured
 * NameTag.HEALER count turns the healer's list name green.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.kitteh.tag.TagAPI;

public class healListener implements Listener {

	/**
	 * Health restored by one ointment, capped at the target's maximum.
	 */
	private static final int OINTMENT = 4;
	private main m;

	public healListener(main m) {
		this.m = m;
	}

	// HIGH: the treatment comes after playerDamageListener's bleeding and infection rolls.
	@EventHandler(priority = EventPriority.HIGH)
	private void onHit(EntityDamageByEntityEvent e) {
		if (!m.isHealing())
			return;
		if (!(e.getDamager() instanceof Player) || !(e.getEntity() instanceof Player))
			return;
		Player healer = (Player) e.getDamager();
		Player target = (Player) e.getEntity();
		if (!m.worlds.contains(target.getWorld().getName()))
			return;
		if (!treat(healer, target))
			return;
		// Cancelling turns the hit into pure treatment with no damage.
		e.setCancelled(true);
		if (!m.isSql())
			return;
		String n = healer.getName();
		// Read, add one, write back. The count belongs to the healer, not the target.
		long heals = (Long) m.getSqlManager().get("statistics", n, "player_heals_life") + 1L;
		m.getSqlManager().set("statistics", n, "player_heals_life", heals);
		// Equality rather than at-least, so the message and green name come once, when the count
		// first reaches the threshold. loginListener reapplies the colour on later joins.
		if (heals == m.getConfig().getInt("NameTag.HEALER")) {
			healer.sendMessage(ChatColor.GREEN + "You have become a healer.");
			healer.setPlayerListName(ChatColor.GREEN + n);
			TagAPI.refreshPlayer(healer);
		}
	}

	@EventHandler
	private void onUse(PlayerInteractEvent e) {
		if (!m.isHealing())
			return;
		if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		Player p = e.getPlayer();
		if (!m.worlds.contains(p.getWorld().getName()))
			return;
		// Only cancelled when an item was used, so right-clicks with anything else behave
		// normally.
		if (treat(p, p))
			e.setCancelled(true);
	}

	@SuppressWarnings("deprecation")
	private boolean treat(Player healer, Player target) {
		ItemStack i = healer.getItemInHand();
		if (i == null)
			return false;
		String used;
		if (i.getType() == Material.PAPER) {
			Utils.bandage(target);
			used = "a bandage";
		} else if (i.getType() == Material.INK_SACK && i.getDurability() == 1) {
			target.setHealth(Math.min(target.getHealth() + OINTMENT, target.getMaxHealth()));
			used = "healing ointment";
		} else if (i.getType() == Material.INK_SACK && i.getDurability() == 10) {
			Utils.cure(target);
			used = "antibiotics";
		} else
			return false;
		// A stack loses one item, and the last one empties the hand: 3 paper become 2, and 1 paper
		// becomes nothing.
		if (i.getAmount() > 1)
			i.setAmount(i.getAmount() - 1);
		else
			healer.setItemInHand(null);
		// Identity check: self-treatment from onUse passes the same Player object twice.
		if (healer == target) {
			healer.sendMessage(ChatColor.GREEN + "You used " + used + " on yourself.");
		} else {
			healer.sendMessage(ChatColor.GREEN + "You used " + used + " on " + target.getName() + ".");
			target.sendMessage(ChatColor.GREEN + healer.getName() + " used " + used + " on you.");
		}
		return true;
	}
}
