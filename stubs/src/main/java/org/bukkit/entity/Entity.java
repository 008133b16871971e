// Stand-in for Bukkit's Entity.
package org.bukkit.entity;

import java.util.List;

import org.bukkit.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.util.Vector;

public interface Entity {
	Location getLocation();
	World getWorld();
	EntityType getType();
	int getEntityId();
	void remove();
	boolean isDead();
	boolean isValid();
	boolean teleport(Location location);
	boolean teleport(Location location, TeleportCause cause);
	void setVelocity(Vector velocity);
	Vector getVelocity();
	List<Entity> getNearbyEntities(double x, double y, double z);
	EntityDamageEvent getLastDamageCause();
	void setLastDamageCause(EntityDamageEvent event);
	void setFireTicks(int ticks);
}
