// Stand-in for Bukkit's EntityTargetEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityTargetEvent extends EntityEvent implements Cancellable {
	private final Entity target;
	private boolean cancel;

	/**
	 * Drops reason; Bukkit keeps it for getReason.
	 */
	public EntityTargetEvent(Entity entity, Entity target, TargetReason reason) { super(entity); this.target = target; }
	public Entity getTarget() { return target; }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	public enum TargetReason { CLOSEST_PLAYER }
}
