// Stand-in for Bukkit's BlockFace.
package org.bukkit.block;

/**
 * Only DOWN exists here; Bukkit's BlockFace has many more faces.
 */
public enum BlockFace {
	DOWN(0, -1, 0);

	private final int modX, modY, modZ;

	BlockFace(int modX, int modY, int modZ) { this.modX = modX; this.modY = modY; this.modZ = modZ; }
	public int getModX() { return modX; }
	public int getModY() { return modY; }
	public int getModZ() { return modZ; }
}
