// Stand-in for Bukkit's Block.
package org.bukkit.block;

import org.bukkit.*;

/**
 * Declares only a few of the methods of Bukkit's Block interface.
 */
public interface Block {
	Material getType();
	int getTypeId();
	boolean setTypeId(int type);
	Location getLocation();
	World getWorld();
	Block getRelative(BlockFace face);
	boolean isLiquid();
}
