// Stand-in for Bukkit's LivingEntity.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.inventory.EntityEquipment;
import org.bukkit.potion.*;

public interface LivingEntity extends Entity {
	int getHealth();
	void setHealth(int health);
	int getMaxHealth();
	void setMaxHealth(int health);
	void damage(int amount);
	void damage(int amount, Entity source);
	Player getKiller();
	EntityEquipment getEquipment();
	boolean addPotionEffect(PotionEffect effect);
	boolean addPotionEffect(PotionEffect effect, boolean force);
	void removePotionEffect(PotionEffectType type);
	Collection<PotionEffect> getActivePotionEffects();
	void setCanPickupItems(boolean pickup);
}
