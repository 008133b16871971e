// Stand-in for CraftBukkit's CraftEntity and CraftItem.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.List;
import java.util.stream.Collectors;


import org.bukkit.*;
import org.bukkit.craftbukkit.v1_5_R3.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.Vector;

public abstract class CraftEntity implements Entity {
	CraftWorld world;
	private final int id;
	private final EntityType type;
	private double x, y, z;
	private float yaw, pitch;
	private Vector velocity;
	private EntityDamageEvent lastDamageCause;
	boolean dead;

	protected CraftEntity(CraftWorld world, Location l, EntityType type) {
		this.world = world;
		this.type = type;
		id = world.getServer().nextId();
		moveTo(l);
	}

	public void moveTo(Location l) {
		CraftWorld w = (CraftWorld) l.getWorld();
		if (w != world && world.contains(this)) {
			world.remove(this);
			w.add(this);
		}
		world = w;
		x = l.getX();
		y = l.getY();
		z = l.getZ();
		yaw = l.getYaw();
		pitch = l.getPitch();
		velocity = new Vector();
	}

	CraftServer server() { return world.getServer(); }
	public Location getLocation() { return new Location(world, x, y, z, yaw, pitch); }
	public World getWorld() { return world; }
	public EntityType getType() { return type; }
	public int getEntityId() { return id; }
	public void remove() { world.remove(this); }
	public boolean isDead() { return dead || !world.contains(this); }
	public boolean isValid() { return !isDead(); }
	public boolean teleport(Location l) { return teleport(l, TeleportCause.PLUGIN); }
	public void setVelocity(Vector v) { velocity = v.clone(); }
	public Vector getVelocity() { return velocity.clone(); }
	public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
	public void setLastDamageCause(EntityDamageEvent event) { lastDamageCause = event; }
	/**
	 * Fire ticks are ignored in this stub, unlike Bukkit, where the entity is set burning for that
	 * many ticks.
	 */
	public void setFireTicks(int ticks) {}
	@Override
	public String toString() { return type + " " + id; }

	public boolean teleport(Location l, TeleportCause cause) {
		moveTo(l);
		return true;
	}

	public List<Entity> getNearbyEntities(double dx, double dy, double dz) {
		return world.getEntities().stream().filter(e -> e != this && Math.abs(e.getLocation().getX() - x) <= dx
				&& Math.abs(e.getLocation().getY() - y) <= dy && Math.abs(e.getLocation().getZ() - z) <= dz).collect(Collectors.toList());
	}

	public static class CraftItem extends CraftEntity implements Item {
		private final ItemStack stack;

		public CraftItem(CraftWorld world, Location l, ItemStack stack) { super(world, l, EntityType.DROPPED_ITEM); this.stack = stack; }
		public ItemStack getItemStack() { return stack; }
		@Override
		public String toString() { return super.toString() + " " + stack; }
	}
}
