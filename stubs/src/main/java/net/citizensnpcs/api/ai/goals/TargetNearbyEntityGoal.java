// Stand-in for the Citizens 2 API's TargetNearbyEntityGoal: chases the nearest living entity of a target type in range.
package net.citizensnpcs.api.ai.goals;

import java.util.Collections;
import java.util.Set;

import net.citizensnpcs.api.ai.Goal;
import net.citizensnpcs.api.ai.TargetType;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class TargetNearbyEntityGoal implements Goal {
	private final NPC npc;
	private final boolean aggressive;
	private final double radius;
	private final Set<EntityType> targets;
	private Entity found;

	private TargetNearbyEntityGoal(NPC npc, boolean aggressive, double radius, Set<EntityType> targets) {
		this.npc = npc;
		this.aggressive = aggressive;
		this.radius = radius;
		this.targets = targets;
	}

	public boolean shouldExecute() {
		if (npc.getNavigator().getTargetType() == TargetType.ENTITY) return false;
		found = null;
		double best = radius;
		Location at = npc.getBukkitEntity().getLocation();
		for (Entity e : at.getWorld().getEntities()) {
			if (!(e instanceof LivingEntity) || !targets.contains(e.getType()) || e.isDead()) continue;
			if (e instanceof Player && !((Player) e).isOnline()) continue;
			double d = e.getLocation().distance(at);
			if (d <= best && e != npc.getBukkitEntity()) {
				best = d;
				found = e;
			}
		}
		return found != null;
	}

	public void run() {
		npc.getNavigator().setTarget(found, aggressive);
	}

	public static class Builder {
		private final NPC npc;
		private boolean aggressive;
		private double radius;
		private Set<EntityType> targets = Collections.emptySet();

		public Builder(NPC npc) {
			this.npc = npc;
		}

		public Builder aggressive(boolean aggressive) {
			this.aggressive = aggressive;
			return this;
		}

		public Builder radius(double radius) {
			this.radius = radius;
			return this;
		}

		public Builder targets(Set<EntityType> targets) {
			this.targets = targets;
			return this;
		}

		public TargetNearbyEntityGoal build() {
			return new TargetNearbyEntityGoal(npc, aggressive, radius, targets);
		}
	}
}
