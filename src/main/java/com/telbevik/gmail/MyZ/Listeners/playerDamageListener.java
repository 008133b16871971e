/*
 * Bukkit listener that reshapes combat and healing in the worlds named in m.worlds, and every
 * handler returns at once for any other world. It colours name tags from SQL life statistics,
 * cancels damage to players who have not spawned, swaps in configured mob damage, plays blood and
 * hurt effects, and pushes hit mobs back by a configured knockback. Sneaking stone-axe hits on
 * zombies are cancelled and handed to massHit, which damages the target and some nearby zombies.
 * Settings come from the shared main instance and its config.
 */
package com.telbevik.gmail.MyZ.Listeners;

import com.telbevik.gmail.MyZ.main;
import com.telbevik.gmail.MyZ.utils.Utils;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Giant;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Pig;
import org.bukkit.entity.Player;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.kitteh.tag.PlayerReceiveNameTagEvent;

public class playerDamageListener implements Listener {

	/**
	 * Shared plugin instance, which supplies the world list, config, SQL manager and entity
	 * manager.
	 */
	private main m;

	public playerDamageListener(main m) {
		this.m = m;
	}

	@EventHandler
	private void onNameTag(PlayerReceiveNameTagEvent e) {
		if (!(m.worlds.contains(e.getPlayer().getWorld()
				.getName())))
			return;

		if (!(m.isSql()))
			return;

		// If the Long cast or the lookup throws, the same lookup is repeated with an Integer cast,
		// so either numeric column type works.
		try {
			if ((Long) m.getSqlManager().get("statistics",
					e.getNamedPlayer().getName(),
					"player_heals_life") >= m.getConfig().getInt(
					"NameTag.HEALER"))
				e.setTag(ChatColor.GREEN + e.getNamedPlayer().getName());
		} catch (Exception exc) {
			if (((Integer) m.getSqlManager().get("statistics",
					e.getNamedPlayer().getName(),
					"player_heals_life")) >= m.getConfig().getInt(
					"NameTag.HEALER"))
				e.setTag(ChatColor.GREEN + e.getNamedPlayer().getName());
		}

		// Runs after the healer check, so a player over both thresholds ends with the red tag,
		// since this setTag overwrites the green one.
		try {
			if ((Long) m.getSqlManager().get("statistics",
					e.getNamedPlayer().getName(),
					"player_kills_life") >= m.getConfig().getInt(
					"NameTag.BANDIT"))
				e.setTag(ChatColor.RED + e.getNamedPlayer().getName());
		} catch (Exception exc) {
			if (((Integer) m.getSqlManager().get("statistics",
					e.getNamedPlayer().getName(),
					"player_kills_life")) >= m.getConfig().getInt(
					"NameTag.BANDIT"))
				e.setTag(ChatColor.RED + e.getNamedPlayer().getName());
		}

	}

	@EventHandler
	private void onAttack(EntityDamageByEntityEvent e) {
		if (!(m.worlds.contains(e.getEntity().getWorld()
				.getName())))
			return;
		if (e.getEntity() instanceof Player) {
			// A player who has not spawned takes no damage, but entities the entity manager
			// reports as NPCs are left untouched.
			if (!Utils.hasSpawned((Player) e.getEntity())) {
				if (m.getEntityManager().isNPC(e.getEntity()))
					return;
				e.setCancelled(true);
				return;
			} else
				switch (e.getDamager().getType()) {
				case GIANT:
					e.setDamage(m.getGiantDamage());
					break;
				case ZOMBIE:
					e.setDamage(m.getZombieDamage());
					//inficeaza playerul
					if (Utils.random(0, 100) <= 5) 
						if (m.getConfig().getBoolean("Zombie.INFECT"))
							Utils.poison((Player) e.getEntity());
					
					break;
				case PIG_ZOMBIE:
					e.setDamage(m.getPigmanDamage());
					break;
				}

			// Two STEP_SOUND effects with redstone wire make the blood burst; a player attacker
			// holding ink sacks, shears or paper produces none.
			if (m.getConfig().getBoolean("Effects.BLOODEFFECT")) {
				if (e.getDamager() instanceof Player) {
					Material inHand = ((Player) e.getDamager())
							.getItemInHand().getType();
					// no blood for shears, paper or ink sacks
					if (inHand == null || inHand != Material.INK_SACK
							&& inHand != Material.SHEARS && inHand != Material.PAPER) {
						e.getEntity()
								.getWorld()
								.playEffect(
										e.getEntity().getLocation(),
										Effect.STEP_SOUND, Material.REDSTONE_WIRE);
						e.getEntity()
								.getWorld()
								.playEffect(
										e.getEntity().getLocation(),
										Effect.STEP_SOUND, Material.REDSTONE_WIRE);
					}
				} else {
					e.getEntity()
							.getWorld()
							.playEffect(e.getEntity().getLocation(),
									Effect.STEP_SOUND, Material.REDSTONE_WIRE);
					e.getEntity()
							.getWorld()
							.playEffect(e.getEntity().getLocation(),
									Effect.STEP_SOUND, Material.REDSTONE_WIRE);
				}
			}
		} else if (e.getEntity() instanceof Zombie
				|| e.getEntity() instanceof Giant) {

			if (m.getConfig().getBoolean("Effects.SOUNDEFFECT"))
				e.getEntity().getWorld()
						.playSound(e.getEntity().getLocation(), Sound.HURT_FLESH, 100, 1);

		}

		// Every entity other than players, cows, pigs and wolves gets the sandstone effect, so
		// zombies and giants get it on top of the hurt sound.
		if (!(e.getEntity() instanceof Player)
				&& !(e.getEntity() instanceof Cow)
				&& !(e.getEntity() instanceof Pig)
				&& !(e.getEntity() instanceof Wolf))

			if (m.getConfig().getBoolean("Effects.BLOODEFFECT")) {
				e.getEntity()
						.getWorld()
						.playEffect(e.getEntity().getLocation(),
								Effect.STEP_SOUND, Material.SANDSTONE);

				e.getEntity()
						.getWorld()
						.playEffect(e.getEntity().getLocation(),
								Effect.STEP_SOUND, Material.SANDSTONE);

			}

		if (e.getDamager() instanceof Player)
			if (!(e.getEntity() instanceof Player)) {
				Location target = e.getEntity().getLocation();
				Location damager = e.getDamager().getLocation();
				// -99 marks "no knockback"; only giants, zombies and pig zombies get a configured
				// value.
				double kb = -99;
				switch (e.getEntity().getType()) {
				case GIANT:
					kb = m.getConfig().getDouble("Giant.KNOCKBACK");
					break;
				case ZOMBIE:
					kb = m.getConfig().getDouble("Zombie.KNOCKBACK");
					break;
				case PIG_ZOMBIE:
					kb = m.getConfig().getDouble("Pigman.KNOCKBACK");
					break;
				}
				// Velocity is the unit vector from damager to target times kb: a damager at x=0, a
				// target at x=2 and kb=1.5 give a velocity of (1.5, 0, 0).
				if (kb != -99)
					e.getEntity()
							.setVelocity(
									target.toVector()
											.subtract(damager.toVector())
											.normalize().multiply(kb));
			}

	}

	@EventHandler
	private void onDamage(EntityDamageEvent e) {
		if (!(m.worlds.contains(e.getEntity().getWorld()
				.getName())))
			return;

		if (e.getEntity() instanceof Player) {
			if (!Utils.hasSpawned((Player) e.getEntity())) {
				if (m.getEntityManager().isNPC(e.getEntity()))
					return;
				e.setCancelled(true);
				return;
			} else {
				// Bleeding is rolled on every damage event of any cause once the player has
				// spawned.
				if (Utils.random(0, 100) <= m.getConfig().getInt(
						"Bleed.CHANCE")) {
					Utils.bleed((Player) e.getEntity());
				}
			}
		} else {

			// Applies to plain zombies and to NPCs whose Bukkit entity is a zombie, and only when
			// the last damage cause was an entity hit and this event is not CUSTOM.
			if (e.getEntity() instanceof Zombie
					|| (m.getEntityManager().isNPC(e.getEntity()) && (m
							.getEntityManager().getNPC(e.getEntity())
							.getBukkitEntity() instanceof Zombie)))
				if (e.getEntity().getLastDamageCause() != null)
					if (e.getEntity().getLastDamageCause() instanceof EntityDamageByEntityEvent)
						if (e.getCause() != DamageCause.CUSTOM) {
							Entity damager = ((EntityDamageByEntityEvent) e
									.getEntity().getLastDamageCause())
									.getDamager();
							if (damager instanceof Player) {
								Player p = (Player) damager;
								if (p.getItemInHand().getType() == Material.STONE_AXE)
									if (p.isSneaking()) {
										if (m.isAxeSwing()) {
											// The damage is truncated to an int (5.7 becomes 5),
											// and the original event is cancelled because massHit
											// reapplies that damage to the first target.
											massHit(e.getEntity(),
													(int) e.getDamage(), p);
											e.setCancelled(true);
											return;
										}
									}
							}
						}

		}

	}

	@EventHandler
	private void noRegen(EntityRegainHealthEvent e) {
		if (!(m.worlds.contains(e.getEntity().getWorld()
				.getName())))
			return;
		// Only satiation regeneration is blocked, and only when regeneration is disabled; other
		// regain reasons pass.
		if (e.getEntity() instanceof Player)
			if (!m.isRegeneration())
				if (e.getRegainReason() == RegainReason.SATIATED) {
					e.setCancelled(true);
				}
	}

	/**
	 * Before each hit, the victim's last damage cause is set to a plain CUSTOM EntityDamageEvent,
	 * the cause onDamage's checks look at.
	 */
	private void massHit(Entity first, int dmg, Player p) {
		((LivingEntity) first)
				.setLastDamageCause(new EntityDamageEvent(
						(LivingEntity) first, DamageCause.CUSTOM, dmg));
		((LivingEntity) first).damage(dmg, p);

		// The box reaches 4 blocks along each axis from the attacking player, not from the first
		// target.
		List<Entity> entities = p.getNearbyEntities(4, 4, 4);

		for (Entity e : entities)
			if (e instanceof Zombie)
				if (Utils.random(0, 3) == 1)
					if (e != first) {
						LivingEntity z = (LivingEntity) e;
						z.setLastDamageCause(new EntityDamageEvent(z,
								DamageCause.CUSTOM, dmg));
						z.damage(dmg, p);
					}
	}


}
