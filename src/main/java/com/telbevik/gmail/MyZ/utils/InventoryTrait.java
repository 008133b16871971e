/*
 * Citizens trait holding an NPC's inventory contents. Setting them also copies them into the
 * entity's inventory when the NPC is spawned as a player.
 */
package com.telbevik.gmail.MyZ.utils;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.Trait;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class InventoryTrait extends Trait {

	private ItemStack[] contents;

	public InventoryTrait(NPC npc) {
		super("inventory");
		this.npc = npc;
	}

	public ItemStack[] getContents() {
		return this.contents;
	}

	public void setContents(ItemStack[] contents) {
		this.contents = contents;
		// Other entities have no player inventory, so for them the contents are only stored.
		if (this.npc.isSpawned() && this.npc.getBukkitEntity() instanceof Player) {
			((Player) this.npc.getBukkitEntity()).getInventory().setContents(contents);
		}
	}
}
