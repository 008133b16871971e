// Stand-in for Bukkit's Enchantment (the enchantments of Minecraft 1.5.2 by id).
package org.bukkit.enchantments;

import java.util.*;

/**
 * Only ARROW_INFINITE has a named constant, and toString gives the bare name; Bukkit declares
 * every enchantment as a constant and adds the id to toString.
 */
public class Enchantment {
	private static final Map<Integer, Enchantment> BY_ID = new HashMap<>();

	static {
		for (String s : ("0 PROTECTION_ENVIRONMENTAL 4,1 PROTECTION_FIRE 4,2 PROTECTION_FALL 4,3 PROTECTION_EXPLOSIONS 4,"
				+ "4 PROTECTION_PROJECTILE 4,5 OXYGEN 3,6 WATER_WORKER 1,7 THORNS 3,16 DAMAGE_ALL 5,17 DAMAGE_UNDEAD 5,"
				+ "18 DAMAGE_ARTHROPODS 5,19 KNOCKBACK 2,20 FIRE_ASPECT 2,21 LOOT_BONUS_MOBS 3,32 DIG_SPEED 5,33 SILK_TOUCH 1,"
				+ "34 DURABILITY 3,35 LOOT_BONUS_BLOCKS 3,48 ARROW_DAMAGE 5,49 ARROW_KNOCKBACK 2,50 ARROW_FIRE 1,51 ARROW_INFINITE 1").split(",")) {
			String[] p = s.split(" ");
			BY_ID.put(Integer.valueOf(p[0]), new Enchantment(p[1], Integer.parseInt(p[2])));
		}
	}

	public static final Enchantment ARROW_INFINITE = getById(51);
	private final String name;
	private final int maxLevel;

	private Enchantment(String name, int maxLevel) { this.name = name; this.maxLevel = maxLevel; }
	public static Enchantment getById(int id) { return BY_ID.get(id); }
	public int getMaxLevel() { return maxLevel; }
	@Override
	public String toString() { return name; }
}
