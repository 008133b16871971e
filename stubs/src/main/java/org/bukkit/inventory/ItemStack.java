// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_5_R3.inventory.CraftMetaItem;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	private int type, amount;
	private short durability;
	private ItemMeta meta;
	private Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) { this(type.getId()); }
	public ItemStack(Material type, int amount) { this(type.getId(), amount); }
	public ItemStack(Material type, int amount, short damage) { this(type.getId(), amount, damage); }
	public ItemStack(int type) { this(type, 1); }
	public ItemStack(int type, int amount) { this(type, amount, (short) 0); }
	public ItemStack(int type, int amount, short damage) { this.type = type; this.amount = amount; durability = damage; }
	public Material getType() { return Material.getMaterial(type); }
	public int getTypeId() { return type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }
	/**
	 * A null material gives 64 here, whereas Bukkit returns -1.
	 */
	public int getMaxStackSize() { return getType() == null ? 64 : getType().getMaxStackSize(); }
	public ItemMeta getItemMeta() { return meta == null ? new CraftMetaItem() : meta.clone(); }
	/**
	 * Always accepts the meta and returns true; Bukkit can reject meta that does not fit the item
	 * type and return false.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) { meta = itemMeta == null ? null : itemMeta.clone(); return true; }
	public void addUnsafeEnchantment(Enchantment ench, int level) { enchantments.put(ench, level); }

	public void addEnchantment(Enchantment ench, int level) {
		if (level < 1 || level > ench.getMaxLevel())
			throw new IllegalArgumentException("Enchantment level out of bounds: " + level);
		addUnsafeEnchantment(ench, level);
	}

	public boolean isSimilar(ItemStack s) {
		return s != null && s.type == type && s.durability == durability && s.enchantments.equals(enchantments) && String.valueOf(s.meta).equals(String.valueOf(meta));
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack s = (ItemStack) super.clone();
			s.meta = meta == null ? null : meta.clone();
			s.enchantments = new LinkedHashMap<>(enchantments);
			return s;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public String toString() {
		return type + ":" + durability + " x" + amount + (enchantments.isEmpty() ? "" : " " + enchantments) + (meta == null ? "" : meta);
	}
}
