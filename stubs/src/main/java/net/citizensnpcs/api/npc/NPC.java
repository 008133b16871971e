// Stand-in for the Citizens 2 API's NPC (an entity the plug-in spawns, moves and gives traits).
package net.citizensnpcs.api.npc;

import net.citizensnpcs.api.ai.GoalController;
import net.citizensnpcs.api.ai.Navigator;
import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class NPC {
	private final int id;
	private final String name;
	private final EntityType type;
	private final NPCRegistry registry;
	private final Navigator navigator = new Navigator(this);
	private final GoalController goals = new GoalController();
	private LivingEntity entity;

	NPC(int id, String name, EntityType type, NPCRegistry registry) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.registry = registry;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Fires no NPCSpawnEvent, unlike Citizens.
	 */
	public boolean spawn(Location at) {
		if (entity != null) return false;
		entity = type == EntityType.PLAYER ? ((CraftWorld) at.getWorld()).spawnPlayer(name, at)
				: (LivingEntity) at.getWorld().spawnEntity(at, type);
		return true;
	}

	public boolean despawn() {
		return despawn(DespawnReason.PLUGIN);
	}

	/**
	 * The reason is ignored and no NPCDespawnEvent fires, so nothing can cancel it, unlike
	 * Citizens.
	 */
	public boolean despawn(DespawnReason reason) {
		if (entity == null) return false;
		navigator.cancelNavigation();
		entity.remove();
		entity = null;
		return true;
	}

	public void destroy() {
		despawn(DespawnReason.REMOVAL);
		registry.deregister(this);
	}

	public boolean isSpawned() {
		return entity != null;
	}

	public LivingEntity getBukkitEntity() {
		return entity;
	}

	public void addTrait(Trait trait) {
		trait.linkToNPC(this);
	}

	public Navigator getNavigator() {
		return navigator;
	}

	public GoalController getDefaultGoalController() {
		return goals;
	}
}
