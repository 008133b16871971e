// Stand-in for the Citizens 2 plug-in: keeps the NPC registry, ticks NPCs and turns entity events into NPC events.
package net.citizensnpcs;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.event.NPCDamageByEntityEvent;
import net.citizensnpcs.api.event.NPCDamageEvent;
import net.citizensnpcs.api.event.NPCDeathEvent;
import net.citizensnpcs.api.npc.NPC;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Citizens extends JavaPlugin implements Listener {
	private NPCRegistry registry;

	public NPCRegistry getNPCRegistry() {
		return registry;
	}

	@Override
	public void onEnable() {
		// Starts empty on each enable; Citizens itself also loads and saves NPCs.
		registry = new NPCRegistry();
		CitizensAPI.setImplementation(this);
		getServer().getPluginManager().registerEvents(this, this);
		getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			public void run() {
				for (NPC npc : registry) {
					if (npc.isSpawned()) {
						npc.getDefaultGoalController().run();
						npc.getNavigator().run();
					}
				}
			}
		}, 1L, 1L);
	}

	@EventHandler(priority = EventPriority.LOW)
	private void onDamage(EntityDamageEvent e) {
		NPC npc = registry.getNPC(e.getEntity());
		if (npc == null) return;
		Bukkit.getPluginManager().callEvent(e instanceof EntityDamageByEntityEvent
				? new NPCDamageByEntityEvent(npc, (EntityDamageByEntityEvent) e) : new NPCDamageEvent(npc, e));
	}

	@EventHandler(priority = EventPriority.MONITOR)
	private void onDeath(EntityDeathEvent e) {
		NPC npc = registry.getNPC(e.getEntity());
		if (npc == null) return;
		Bukkit.getPluginManager().callEvent(new NPCDeathEvent(npc, e));
		npc.despawn(DespawnReason.DEATH);
	}
}
