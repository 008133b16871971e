// Stand-in for Bukkit's EntityRegainHealthEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

public class EntityRegainHealthEvent extends EntityEvent implements Cancellable {
	private int amount;
	private final RegainReason regainReason;
	private boolean cancel;

	public EntityRegainHealthEvent(Entity entity, int amount, RegainReason regainReason) { super(entity); this.amount = amount; this.regainReason = regainReason; }
	public int getAmount() { return amount; }
	public RegainReason getRegainReason() { return regainReason; }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	public enum RegainReason { SATIATED }
}
