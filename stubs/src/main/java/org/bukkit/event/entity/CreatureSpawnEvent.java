// Stand-in for Bukkit's CreatureSpawnEvent.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

public class CreatureSpawnEvent extends EntityEvent implements Cancellable {
	private final SpawnReason spawnReason;
	private boolean cancel;

	public CreatureSpawnEvent(LivingEntity spawnee, SpawnReason spawnReason) { super(spawnee); this.spawnReason = spawnReason; }
	@Override
	public LivingEntity getEntity() { return (LivingEntity) entity; }
	public Location getLocation() { return entity.getLocation(); }
	public SpawnReason getSpawnReason() { return spawnReason; }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	public enum SpawnReason { NATURAL, CUSTOM }
}
