// Stand-in for Bukkit's EntityType.
package org.bukkit.entity;

public enum EntityType {
	PLAYER, ZOMBIE, PIG_ZOMBIE, GIANT, COW, PIG, WOLF, DROPPED_ITEM, ARROW, SNOWBALL, ENDER_PEARL, LIGHTNING
}
