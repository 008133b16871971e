// Stand-in for the Citizens 2 API's NPCDamageByEntityEvent: an NPC's entity is hurt by another entity.
package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class NPCDamageByEntityEvent extends NPCDamageEvent {
	public NPCDamageByEntityEvent(NPC npc, EntityDamageByEntityEvent event) {
		super(npc, event);
	}

	public Entity getDamager() {
		return ((EntityDamageByEntityEvent) getEvent()).getDamager();
	}
}
