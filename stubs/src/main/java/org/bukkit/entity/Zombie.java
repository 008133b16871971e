// Stand-in for Bukkit's Zombie.
package org.bukkit.entity;

public interface Zombie extends LivingEntity {
	boolean isBaby();
	void setBaby(boolean baby);
}
