// Stand-in for Bukkit's EntityEquipment; empty slots read as AIR stacks.
package org.bukkit.inventory;

public interface EntityEquipment {
	ItemStack getHelmet();
	void setHelmet(ItemStack helmet);
	ItemStack getChestplate();
	void setChestplate(ItemStack chestplate);
	ItemStack getLeggings();
	void setLeggings(ItemStack leggings);
	ItemStack getBoots();
	void setBoots(ItemStack boots);
}
