// Stand-in for CraftBukkit's CraftInventoryPlayer and CraftEntityEquipment.
package org.bukkit.craftbukkit.v1_5_R3.inventory;

import java.util.*;

import org.bukkit.Material;
import org.bukkit.inventory.*;

public class CraftInventory implements PlayerInventory, EntityEquipment {
	private final ItemStack[] items, armour;
	private final boolean emptyIsAir;
	private int held;

	public CraftInventory(int size) { this(new ItemStack[size], new ItemStack[4], false); }
	private CraftInventory(ItemStack[] items, ItemStack[] armour, boolean emptyIsAir) { this.items = items; this.armour = armour; this.emptyIsAir = emptyIsAir; }
	public EntityEquipment asEquipment() { return new CraftInventory(items, armour, true); }
	private static ItemStack present(ItemStack s) { return s == null || s.getTypeId() == 0 || s.getAmount() <= 0 ? null : s; }
	private ItemStack worn(int i) { return present(armour[i]) == null && emptyIsAir ? new ItemStack(Material.AIR) : present(armour[i]); }
	public ItemStack getItem(int index) { return present(items[index]); }
	public void setItem(int index, ItemStack item) { items[index] = present(item); }
	public void clear() { Arrays.fill(items, null); }
	public ItemStack getHelmet() { return worn(3); }
	public void setHelmet(ItemStack helmet) { armour[3] = present(helmet); }
	public ItemStack getChestplate() { return worn(2); }
	public void setChestplate(ItemStack chestplate) { armour[2] = present(chestplate); }
	public ItemStack getLeggings() { return worn(1); }
	public void setLeggings(ItemStack leggings) { armour[1] = present(leggings); }
	public ItemStack getBoots() { return worn(0); }
	public void setBoots(ItemStack boots) { armour[0] = present(boots); }
	public int getHeldItemSlot() { return held; }
	public void setHeldItemSlot(int slot) { held = slot; }
	public void setItemInHand(ItemStack stack) { setItem(held, stack); }
	public ItemStack getItemInHand() { return getItem(held) != null ? getItem(held) : new ItemStack(Material.AIR, 0); }

	public ItemStack[] getContents() {
		ItemStack[] c = new ItemStack[items.length];
		for (int i = 0; i < c.length; i++)
			c[i] = getItem(i);
		return c;
	}

	public void setContents(ItemStack[] contents) {
		clear();
		// Entries past the inventory size are silently dropped in this stub, unlike CraftBukkit,
		// which throws IllegalArgumentException when the array is longer than the inventory.
		for (int i = 0; i < contents.length && i < items.length; i++)
			setItem(i, contents[i]);
	}

	public ItemStack[] getArmorContents() {
		ItemStack[] c = new ItemStack[4];
		for (int i = 0; i < 4; i++)
			c[i] = present(armour[i]);
		return c;
	}

	public void setArmorContents(ItemStack[] contents) {
		for (int i = 0; i < 4; i++)
			armour[i] = contents == null || i >= contents.length ? null : present(contents[i]);
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++)
			if (getItem(i) == null)
				return i;
		return -1;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int k = 0; k < add.length; k++) {
			int n = present(add[k]) == null ? 0 : add[k].getAmount(), max = add[k].getMaxStackSize();
			for (int pass = 0; pass < 2; pass++)
				for (int i = 0; i < items.length && n > 0; i++) {
					ItemStack s = getItem(i);
					int m = pass == 0 && s != null && s.isSimilar(add[k]) ? Math.min(n, max - s.getAmount()) : pass == 1 && s == null ? Math.min(n, max) : 0;
					if (m > 0 && s == null)
						(items[i] = add[k].clone()).setAmount(m);
					else if (m > 0)
						s.setAmount(s.getAmount() + m);
					n -= Math.max(m, 0);
				}
			leftOver(left, k, add[k], n);
		}
		return left;
	}

	private static void leftOver(HashMap<Integer, ItemStack> left, int k, ItemStack s, int n) {
		if (n > 0) {
			left.put(k, s.clone());
			left.get(k).setAmount(n);
		}
	}
}
