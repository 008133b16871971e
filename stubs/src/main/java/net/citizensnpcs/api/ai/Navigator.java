// Stand-in for the Citizens 2 API's Navigator: walks a spawned NPC toward its target each tick and hits when aggressive.
package net.citizensnpcs.api.ai;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;

public class Navigator implements Runnable {
	private final NPC npc;
	private final NavigatorParameters defaults = new NavigatorParameters();
	private NavigatorParameters local = new NavigatorParameters();
	private Location location;
	private Entity entity;
	private boolean aggressive;
	private int sinceHit = 20;

	public Navigator(NPC npc) {
		this.npc = npc;
	}

	public NavigatorParameters getDefaultParameters() {
		return defaults;
	}

	public NavigatorParameters getLocalParameters() {
		return local;
	}

	public void setTarget(Location target) {
		cancelNavigation();
		location = target;
		local = defaults.copy();
	}

	public void setTarget(Entity target, boolean aggressive) {
		cancelNavigation();
		entity = target;
		this.aggressive = aggressive;
		local = defaults.copy();
	}

	public TargetType getTargetType() {
		return entity != null ? TargetType.ENTITY : location != null ? TargetType.LOCATION : null;
	}

	public Location getTargetAsLocation() {
		return entity != null ? entity.getLocation() : location;
	}

	public boolean isNavigating() {
		return getTargetType() != null;
	}

	public void cancelNavigation() {
		location = null;
		entity = null;
	}

	/**
	 * Teleports in a straight line, at most 0.2 blocks per tick times the speed modifier, instead
	 * of using Citizens' pathfinding.
	 */
	public void run() {
		sinceHit++;
		if (!isNavigating() || !npc.isSpawned()) return;
		if (entity != null && (entity.isDead() || !entity.isValid())) {
			cancelNavigation();
			return;
		}
		LivingEntity me = npc.getBukkitEntity();
		Location from = me.getLocation(), to = getTargetAsLocation();
		if (from.getWorld() != to.getWorld()) return;
		double dx = to.getX() - from.getX(), dz = to.getZ() - from.getZ(), d = Math.sqrt(dx * dx + dz * dz);
		double step = Math.min(0.2 * local.speedModifier(), entity == null ? d : d - 1);
		if (step > 0) walk(me, from, from.getX() + dx / d * step, from.getZ() + dz / d * step);
		if (entity == null) {
			if (step >= d) location = null;
		} else if (aggressive && sinceHit >= 20 && entity instanceof LivingEntity
				&& me.getLocation().distance(entity.getLocation()) <= 2) {
			// Fixed 2 damage every 20 ticks within 2 blocks; Citizens takes attack range and delay
			// from its navigator parameters.
			sinceHit = 0;
			((LivingEntity) entity).damage(2, me);
		}
	}

	private void walk(LivingEntity me, Location from, double x, double z) {
		World w = from.getWorld();
		int bx = (int) Math.floor(x), bz = (int) Math.floor(z), y = from.getBlockY();
		while (y > 0 && w.getBlockAt(bx, y - 1, bz).getType() == Material.AIR) y--;
		while (y < 255 && w.getBlockAt(bx, y, bz).getType() != Material.AIR) y++;
		if (local.avoidWater() && w.getBlockAt(bx, y - 1, bz).isLiquid()) return;
		me.teleport(new Location(w, x, y, z, from.getYaw(), from.getPitch()));
	}
}
