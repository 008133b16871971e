// Stand-in for Soulbound's ItemAPI.
package com.me.tft_02.soulbound.api;

import java.util.*;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemAPI {
	public static void soulbindItem(Player player, ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		List<String> lore = meta.hasLore() ? meta.getLore() : new ArrayList<>();
		lore.add(ChatColor.GOLD + "Soulbound to " + player.getName());
		meta.setLore(lore);
		item.setItemMeta(meta);
	}
}
