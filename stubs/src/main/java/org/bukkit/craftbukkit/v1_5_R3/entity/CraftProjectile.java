// Stand-in for CraftBukkit's CraftProjectile and its kinds.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.*;

public abstract class CraftProjectile extends CraftEntity implements Projectile {
	private final LivingEntity shooter;

	CraftProjectile(CraftWorld world, Location l, EntityType type, LivingEntity shooter) { super(world, l, type); this.shooter = shooter; }
	public LivingEntity getShooter() { return shooter; }

	/**
	 * Only arrows, snowballs and ender pearls exist in this stub, and any other type throws,
	 * whereas CraftBukkit has more projectile kinds such as eggs and fireballs.
	 */
	public static CraftProjectile create(CraftWorld w, Location l, EntityType type, LivingEntity shooter) {
		switch (type) {
		case ARROW: return new CraftArrow(w, l, shooter);
		case SNOWBALL: return new CraftSnowball(w, l, shooter);
		case ENDER_PEARL: return new CraftEnderPearl(w, l, shooter);
		default: throw new IllegalArgumentException(type + " is not a projectile");
		}
	}

	static class CraftArrow extends CraftProjectile implements Arrow {
		CraftArrow(CraftWorld w, Location l, LivingEntity s) { super(w, l, EntityType.ARROW, s); }
	}

	static class CraftSnowball extends CraftProjectile implements Snowball {
		CraftSnowball(CraftWorld w, Location l, LivingEntity s) { super(w, l, EntityType.SNOWBALL, s); }
	}

	static class CraftEnderPearl extends CraftProjectile implements EnderPearl {
		CraftEnderPearl(CraftWorld w, Location l, LivingEntity s) { super(w, l, EntityType.ENDER_PEARL, s); }
	}
}
