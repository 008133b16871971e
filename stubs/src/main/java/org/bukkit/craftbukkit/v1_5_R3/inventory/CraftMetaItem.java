// Stand-in for CraftBukkit's item metas (name, lore, colour, owner).
package org.bukkit.craftbukkit.v1_5_R3.inventory;

import java.util.*;

import org.bukkit.Color;
import org.bukkit.inventory.meta.*;

public class CraftMetaItem implements LeatherArmorMeta, SkullMeta {
	private String displayName, owner;
	private List<String> lore;
	private Color color;

	public void setDisplayName(String name) { displayName = name; }
	public boolean hasLore() { return lore != null; }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public void setColor(Color color) { this.color = color; }
	/**
	 * Any owner is accepted and true returned in this stub, unlike CraftBukkit, which returns
	 * false for a name longer than sixteen characters.
	 */
	public boolean setOwner(String owner) { this.owner = owner; return true; }

	@Override
	public CraftMetaItem clone() {
		CraftMetaItem m = new CraftMetaItem();
		m.displayName = displayName;
		m.owner = owner;
		m.color = color;
		m.setLore(lore);
		return m;
	}

	@Override
	public String toString() {
		return (displayName == null ? "" : " name " + displayName) + (lore == null ? "" : " lore " + lore) + (owner == null ? "" : " owner " + owner)
				+ (color == null ? "" : " colour " + color);
	}
}
