// Stand-in for the Citizens 2 API's NPCDamageEvent: an NPC's entity is hurt; cancel and damage go to the server's event.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.Cancellable;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class NPCDamageEvent extends NPCEvent implements Cancellable {
	private final EntityDamageEvent event;

	public NPCDamageEvent(NPC npc, EntityDamageEvent event) {
		super(npc);
		this.event = event;
	}

	public DamageCause getCause() {
		return event.getCause();
	}

	public int getDamage() {
		return event.getDamage();
	}

	public void setDamage(int damage) {
		event.setDamage(damage);
	}

	public boolean isCancelled() {
		return event.isCancelled();
	}

	public void setCancelled(boolean cancel) {
		event.setCancelled(cancel);
	}

	public EntityDamageEvent getEvent() {
		return event;
	}
}
