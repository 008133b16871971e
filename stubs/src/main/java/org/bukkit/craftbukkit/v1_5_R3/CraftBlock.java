// Stand-in for CraftBukkit's CraftBlock, equal by world and coordinates.
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.Objects;

import org.bukkit.*;
import org.bukkit.block.*;

public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x, y, z;

	CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() { return Material.getMaterial(getTypeId()); }
	public int getTypeId() { return world.getTypeId(x, y, z); }
	/**
	 * Always returns true here, whereas CraftBukkit returns false when the block did not change.
	 */
	public boolean setTypeId(int type) { world.setTypeId(x, y, z, type); return true; }
	public Location getLocation() { return new Location(world, x, y, z); }
	public World getWorld() { return world; }
	public Block getRelative(BlockFace f) { return world.getBlockAt(x + f.getModX(), y + f.getModY(), z + f.getModZ()); }
	public boolean isLiquid() { return getTypeId() >= 8 && getTypeId() <= 11; }
	@Override
	public int hashCode() { return Objects.hash(world.getName(), x, y, z); }

	@Override
	public boolean equals(Object o) {
		return o instanceof CraftBlock && ((CraftBlock) o).world == world && ((CraftBlock) o).x == x && ((CraftBlock) o).y == y && ((CraftBlock) o).z == z;
	}
}
