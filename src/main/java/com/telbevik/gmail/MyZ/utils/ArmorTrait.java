/*
 * Citizens trait that keeps an NPC's four armour pieces. When the NPC is spawned, each piece is
 * put on its entity as it is set. The stored array keeps the pieces while the NPC is not spawned.
 */
package com.telbevik.gmail.MyZ.utils;

import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.trait.Trait;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class ArmorTrait extends Trait {

	/**
	 * Helmet, chestplate, leggings and boots, for slots 1 to 4.
	 */
	private final ItemStack[] equipment = new ItemStack[4];

	public ArmorTrait(NPC npc) {
		super("armor");
		this.npc = npc;
	}

	public void set(int slot, ItemStack item) {
		// Slot 1 is stored at index 0 and slot 4 at index 3.
		this.equipment[slot - 1] = item;
		if (!this.npc.isSpawned()) { return; }
		EntityEquipment e = this.npc.getBukkitEntity().getEquipment();
		switch (slot) {
			case 1: e.setHelmet(item); break;
			case 2: e.setChestplate(item); break;
			case 3: e.setLeggings(item); break;
			case 4: e.setBoots(item); break;
			default: break;
		}
	}

	public ItemStack[] getEquipment() {
		// Returns the live array, not a copy.
		return this.equipment;
	}
}
