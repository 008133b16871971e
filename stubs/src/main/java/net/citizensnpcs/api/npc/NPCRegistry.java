// Stand-in for the Citizens 2 API's NPCRegistry (NPCs by id and by spawned entity).
package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/**
 * A concrete class with its own id counter in this stub, whereas in Citizens NPCRegistry is an
 * interface that the plug-in implements.
 */
public class NPCRegistry implements Iterable<NPC> {
	private final Map<Integer, NPC> npcs = new LinkedHashMap<Integer, NPC>();
	private int nextId;

	public NPC createNPC(EntityType type, String name) {
		NPC npc = new NPC(nextId++, name, type, this);
		npcs.put(npc.getId(), npc);
		return npc;
	}

	public NPC getById(int id) {
		return npcs.get(id);
	}

	public NPC getNPC(Entity entity) {
		for (NPC npc : npcs.values()) {
			if (npc.isSpawned() && entity != null && npc.getBukkitEntity().getEntityId() == entity.getEntityId()) return npc;
		}
		return null;
	}

	public boolean isNPC(Entity entity) {
		return getNPC(entity) != null;
	}

	void deregister(NPC npc) {
		npcs.remove(npc.getId());
	}

	public void deregisterAll() {
		for (NPC npc : this) npc.despawn();
		npcs.clear();
	}

	public Iterator<NPC> iterator() {
		return new ArrayList<NPC>(npcs.values()).iterator();
	}
}
