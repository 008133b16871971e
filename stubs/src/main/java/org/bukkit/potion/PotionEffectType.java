// Stand-in for Bukkit's PotionEffectType.
package org.bukkit.potion;

public class PotionEffectType {
	/**
	 * Only four types here, where Bukkit defines many.
	 */
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED"), SLOW = new PotionEffectType("SLOW"),
			CONFUSION = new PotionEffectType("CONFUSION"), BLINDNESS = new PotionEffectType("BLINDNESS");

	private final String name;

	private PotionEffectType(String name) { this.name = name; }
	public String getName() { return name; }
}
