// Stand-in for CraftBukkit's CraftLivingEntity and mobs: damage, death, effects.
package org.bukkit.craftbukkit.v1_5_R3.entity;

import java.util.*;
import java.util.stream.Stream;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.craftbukkit.v1_5_R3.inventory.CraftInventory;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.inventory.*;
import org.bukkit.potion.*;

public abstract class CraftLivingEntity extends CraftEntity implements LivingEntity {
	int health, maxHealth;
	CraftInventory inventory;
	Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private Player killer;

	CraftLivingEntity(CraftWorld world, Location l, EntityType type, int maxHealth, int slots) {
		super(world, l, type);
		health = this.maxHealth = maxHealth;
		inventory = new CraftInventory(slots);
	}

	public static CraftLivingEntity create(CraftWorld w, Location l, EntityType type) {
		switch (type) {
		case ZOMBIE: return new CraftZombie(w, l, type);
		case PIG_ZOMBIE: return new CraftPigZombie(w, l);
		case GIANT: return new CraftGiant(w, l);
		case COW: return new CraftCow(w, l);
		case PIG: return new CraftPig(w, l);
		case WOLF: return new CraftWolf(w, l);
		default: throw new IllegalArgumentException("Cannot spawn an entity of type " + type);
		}
	}

	public int getHealth() { return health; }
	public int getMaxHealth() { return maxHealth; }
	public Player getKiller() { return killer; }
	public EntityEquipment getEquipment() { return inventory.asEquipment(); }
	public void removePotionEffect(PotionEffectType type) { effects.remove(type); }
	public Collection<PotionEffect> getActivePotionEffects() { return new ArrayList<>(effects.values()); }
	/**
	 * The flag is ignored in this stub, unlike Bukkit, where it decides whether the mob picks up
	 * items lying near it.
	 */
	public void setCanPickupItems(boolean pickup) {}
	public void damage(int amount) { hurt(new EntityDamageEvent(this, DamageCause.CUSTOM, amount)); }
	public void damage(int amount, Entity source) { hurt(amount, source); }

	public void setHealth(int health) {
		if (health < 0 || health > maxHealth)
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
		if (health == 0 && !dead)
			die();
	}

	public void setMaxHealth(int health) {
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	public boolean addPotionEffect(PotionEffect effect) { return effects.putIfAbsent(effect.getType(), effect) == null; }
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (force)
			effects.remove(effect.getType());
		return addPotionEffect(effect);
	}

	public boolean hurt(int amount, Entity source) {
		return hurt(source == null ? new EntityDamageEvent(this, DamageCause.CUSTOM, amount)
				: new EntityDamageByEntityEvent(source, this, source instanceof Projectile ? DamageCause.PROJECTILE : DamageCause.ENTITY_ATTACK, amount));
	}

	public boolean hurt(EntityDamageEvent e) {
		if (isDead() || this instanceof Player && ((Player) this).getGameMode() == GameMode.CREATIVE && e.getCause() != DamageCause.VOID
				|| server().getPluginManager().callEvent(e).isCancelled() || isDead())
			return false;
		health = Math.max(0, health - e.getDamage());
		setLastDamageCause(e);
		Entity d = e instanceof EntityDamageByEntityEvent ? ((EntityDamageByEntityEvent) e).getDamager() : null;
		d = d instanceof Projectile ? ((Projectile) d).getShooter() : d;
		if (d instanceof Player)
			killer = (Player) d;
		server().out.println(this + " took " + e.getDamage() + " damage (health " + health + ")");
		if (health == 0)
			die();
		return true;
	}

	void die() {
		dead = true;
		health = 0;
		server().out.println(this + " died");
		List<ItemStack> drops = new ArrayList<>();
		if (this instanceof CraftPlayer)
			Stream.of(inventory.getContents(), inventory.getArmorContents()).flatMap(Stream::of).filter(Objects::nonNull).forEach(drops::add);
		EntityDeathEvent e = server().getPluginManager().callEvent(this instanceof CraftPlayer
				? new PlayerDeathEvent((Player) this, drops, this + " died") : new EntityDeathEvent(this, drops));
		for (ItemStack s : e.getDrops())
			world.dropItemNaturally(getLocation(), s);
		if (!(e instanceof PlayerDeathEvent)) {
			remove();
			return;
		}
		PlayerDeathEvent pe = (PlayerDeathEvent) e;
		if (pe.getDeathMessage() != null && !pe.getDeathMessage().isEmpty())
			server().broadcastMessage(pe.getDeathMessage());
		inventory.clear();
		inventory.setArmorContents(null);
		((CraftPlayer) this).newLevel = pe.getNewLevel();
	}

	void heal(int amount, RegainReason reason) {
		if (isDead() || health >= maxHealth)
			return;
		EntityRegainHealthEvent e = server().getPluginManager().callEvent(new EntityRegainHealthEvent(this, amount, reason));
		if (!e.isCancelled())
			health = Math.min(maxHealth, health + e.getAmount());
	}

	public void tick(long ticks) {
		if (isDead())
			return;
		for (PotionEffect e : getActivePotionEffects())
			if (e.getDuration() > 1)
				effects.put(e.getType(), new PotionEffect(e.getType(), e.getDuration() - 1, e.getAmplifier()));
			else
				effects.remove(e.getType());
		if (this instanceof Player && ticks % 80 == 0 && ((Player) this).getFoodLevel() >= 18)
			heal(1, RegainReason.SATIATED);
	}

	static class CraftZombie extends CraftLivingEntity implements Zombie {
		private boolean baby;

		CraftZombie(CraftWorld w, Location l, EntityType type) { super(w, l, type, 20, 1); }
		public boolean isBaby() { return baby; }
		public void setBaby(boolean baby) { this.baby = baby; }
	}

	static class CraftPigZombie extends CraftZombie implements PigZombie {
		CraftPigZombie(CraftWorld w, Location l) { super(w, l, EntityType.PIG_ZOMBIE); }
	}

	static class CraftGiant extends CraftLivingEntity implements Giant {
		CraftGiant(CraftWorld w, Location l) { super(w, l, EntityType.GIANT, 100, 1); }
	}

	static class CraftCow extends CraftLivingEntity implements Cow {
		CraftCow(CraftWorld w, Location l) { super(w, l, EntityType.COW, 10, 1); }
	}

	static class CraftPig extends CraftLivingEntity implements Pig {
		CraftPig(CraftWorld w, Location l) { super(w, l, EntityType.PIG, 10, 1); }
	}

	static class CraftWolf extends CraftLivingEntity implements Wolf {
		CraftWolf(CraftWorld w, Location l) { super(w, l, EntityType.WOLF, 8, 1); }
	}
}
