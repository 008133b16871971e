// Stand-in for Bukkit's InventoryType.
package org.bukkit.event.inventory;

public enum InventoryType {
	PLAYER(36);

	private final int size;

	InventoryType(int size) { this.size = size; }
	public int getDefaultSize() { return size; }
}
