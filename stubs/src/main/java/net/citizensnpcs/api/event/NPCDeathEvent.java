// Stand-in for the Citizens 2 API's NPCDeathEvent: an NPC's entity died; drops are the server event's.
package net.citizensnpcs.api.event;

import java.util.List;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;

public class NPCDeathEvent extends NPCEvent {
	private final EntityDeathEvent event;

	public NPCDeathEvent(NPC npc, EntityDeathEvent event) {
		super(npc);
		this.event = event;
	}

	public List<ItemStack> getDrops() {
		return event.getDrops();
	}

	public void setDroppedExp(int exp) {
		event.setDroppedExp(exp);
	}
}
