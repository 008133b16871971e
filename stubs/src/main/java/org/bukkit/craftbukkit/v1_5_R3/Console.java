// Stand-in for the server console: one action a line.
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.*;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.ai.Navigator;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityTargetEvent.TargetReason;
import org.bukkit.event.player.*;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.*;

public class Console {
	private static final String NEEDS_PLAYER = " quit chat tp move give hold wear mode sneak sprint shoot eat use place fish pickup respawn ";
	private final CraftServer server;

	public Console(CraftServer server) { this.server = server; }

	public void exec(String line) {
		String[] a = line.trim().split(" +");
		try {
			run(a, a.length > 2 ? line.trim().split(" +", 3)[2] : "");
		} catch (RuntimeException e) {
			say("error in '" + line.trim() + "': " + e);
		}
	}

	private void run(String[] a, String rest) {
		CraftWorld w = (CraftWorld) server.getWorlds().get(0);
		CraftPlayer p = a.length > 1 ? (CraftPlayer) server.getPlayerExact(a[1]) : null;
		if (p == null && NEEDS_PLAYER.contains(" " + a[0] + " "))
			throw new IllegalArgumentException(a[1] + " is not online");
		switch (a[0]) {
		case "join": server.join(a[1]); break;
		case "quit": server.quit(p); break;
		case "chat": chat(p, rest); break;
		case "cmd": server.dispatchCommand(a[1].equals("console") ? server.getConsoleSender() : p, rest); break;
		case "op": server.op(a[1]); say("Opped " + a[1]); break;
		case "tp": say(p.teleport(at(p.getWorld(), a, 2), TeleportCause.COMMAND) ? a[1] + " teleported" : "teleport cancelled"); break;
		case "move": move(p, at(p.getWorld(), a, 2)); break;
		case "give": say("Gave " + a[1] + " " + stack(a) + ", left over " + p.getInventory().addItem(stack(a)).values()); break;
		case "hold": p.getInventory().setHeldItemSlot(Integer.parseInt(a[2])); say(a[1] + " holds " + p.getItemInHand()); break;
		case "wear": wear(p.getInventory(), Integer.parseInt(a[2])); break;
		case "mode": p.setGameMode(GameMode.valueOf(a[2].toUpperCase())); break;
		case "sneak": p.setSneaking(a[2].equals("on")); break;
		case "sprint": p.setSprinting(a[2].equals("on")); break;
		case "spawn": CraftLivingEntity e = w.spawn(at(w, a, 2), EntityType.valueOf(a[1].toUpperCase()), SpawnReason.NATURAL, a.length > 5 && a[5].equals("baby"));
			say(e.isValid() ? "Spawned " + e : e + " was cancelled or removed"); break;
		case "hit": hurt(entity(a[2]), ((CraftLivingEntity) entity(a[2])).hurt(a.length > 3 ? Integer.parseInt(a[3]) : 1, entity(a[1]))); break;
		case "shoot": shoot(p, EntityType.valueOf(a[2].toUpperCase().replace("PEARL", "ENDER_PEARL")), at(p.getWorld(), a, 3)); break;
		case "damage": hurt(entity(a[1]), ((CraftLivingEntity) entity(a[1])).hurt(new EntityDamageEvent(entity(a[1]), DamageCause.valueOf(a[2].toUpperCase()), Integer.parseInt(a[3])))); break;
		case "eat": eat(p, p.getItemInHand()); break;
		case "use": result(a[1] + " right-clicked the air", new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR)); break;
		case "place": place(p, at(p.getWorld(), a, 2).getBlock(), Integer.parseInt(a[5])); break;
		case "fish": result(a[1] + " fished", new PlayerFishEvent(p)); break;
		case "pickup": pickup(p, (Item) p.getWorld().dropItemNaturally(p.getLocation(), stack(a))); break;
		case "target": result(entity(a[1]) + " targets " + a[2], new EntityTargetEvent(entity(a[1]), entity(a[2]), TargetReason.CLOSEST_PLAYER)); break;
		case "respawn": if (!p.isDead()) say(a[1] + " is not dead"); p.respawn(); break;
		case "weather": w.setThundering(a[1].equals("thunder")); break;
		case "tick": server.tick(Integer.parseInt(a[1])); say(a[1] + " ticks passed"); break;
		case "status": status(a); break;
		case "stop": server.stop(); break;
		default: say("actions: join" + NEEDS_PLAYER + "cmd op spawn hit damage target weather tick status stop");
		}
	}

	private void say(String text) { server.out.println(text); }

	private <T extends Event & Cancellable> boolean result(String what, T event) {
		boolean cancelled = server.getPluginManager().callEvent(event).isCancelled();
		say(what + (cancelled ? " (cancelled)" : ""));
		return !cancelled;
	}

	private Entity entity(String name) {
		if (name.matches("\\d+") && server.getEntity(Integer.parseInt(name)) != null)
			return server.getEntity(Integer.parseInt(name));
		if (server.getPlayerExact(name) != null)
			return server.getPlayerExact(name);
		for (World w : server.getWorlds())
			for (Player p : w.getPlayers())
				if (p.getName().equalsIgnoreCase(name))
					return p;
		throw new IllegalArgumentException("no player or entity " + name);
	}

	private static Location at(World w, String[] a, int i) {
		return new Location(w, Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
	}

	private static ItemStack stack(String[] a) {
		String[] id = a[2].split(":");
		return new ItemStack(Integer.parseInt(id[0]), a.length > 3 ? Integer.parseInt(a[3]) : 1, id.length > 1 ? Short.parseShort(id[1]) : 0);
	}

	/**
	 * Fires AsyncPlayerChatEvent on the calling thread and sends "<name> message" to all online
	 * players, ignoring the event's format and recipient set, which CraftBukkit uses to build and
	 * address the message.
	 */
	private void chat(Player p, String message) {
		AsyncPlayerChatEvent e = server.getPluginManager().callEvent(new AsyncPlayerChatEvent(p, message));
		for (Player q : e.isCancelled() ? new Player[0] : server.getOnlinePlayers())
			q.sendMessage("<" + p.getDisplayName() + "> " + e.getMessage());
	}

	private void move(CraftPlayer p, Location to) {
		Location from = p.getLocation();
		to.setYaw(from.getYaw());
		if (result(p.getName() + " moves to " + xyz(to), new PlayerMoveEvent(p, from, to))) {
			p.moveTo(to);
			p.setVelocity(to.toVector().subtract(from.toVector()));
		}
	}

	private static void wear(PlayerInventory i, int id) {
		ItemStack s = new ItemStack(id);
		switch (id >= 298 && id <= 317 ? (id - 298) % 4 : 0) {
		case 0: i.setHelmet(s); break;
		case 1: i.setChestplate(s); break;
		case 2: i.setLeggings(s); break;
		default: i.setBoots(s);
		}
	}

	private void hurt(Entity target, boolean hurt) {
		if (!hurt)
			say("no damage to " + target);
	}

	/**
	 * Nothing flies here: a living entity within one block sideways and zero to three blocks below
	 * the point is hit, with a fixed 4 for arrows, 1 for pearls and 0 for snowballs; the game
	 * scales arrow damage with speed, lets snowballs hurt blazes and gives the pearl thrower fall
	 * damage on the teleport.
	 */
	private void shoot(CraftPlayer p, EntityType kind, Location l) {
		CraftWorld w = (CraftWorld) l.getWorld();
		CraftProjectile shot = CraftProjectile.create(w, l, kind, p);
		w.add(shot);
		Entity hit = null;
		double best = 10;
		for (Entity e : w.getEntities()) {
			Location f = e.getLocation();
			double h = (f.getX() - l.getX()) * (f.getX() - l.getX()) + (f.getZ() - l.getZ()) * (f.getZ() - l.getZ()), dy = l.getY() - f.getY();
			if (e instanceof LivingEntity && e != p && !e.isDead() && h <= 1 && dy >= 0 && dy <= 3 && h + dy * dy < best) {
				hit = e;
				best = h + dy * dy;
			}
		}
		if (hit != null)
			hurt(hit, ((CraftLivingEntity) hit).hurt(kind == EntityType.ARROW ? 4 : kind == EntityType.ENDER_PEARL ? 1 : 0, shot));
		else
			say(kind + " landed at " + xyz(l));
		server.getPluginManager().callEvent(new ProjectileHitEvent(shot));
		if (kind == EntityType.ENDER_PEARL)
			say(p.teleport(l, TeleportCause.ENDER_PEARL) ? p.getName() + " teleported by pearl" : "pearl teleport cancelled");
		shot.remove();
	}

	/**
	 * Every food adds a flat 4 food points up to 20, and a potion only turns into a glass bottle;
	 * in the game each food restores its own amount plus saturation, and potions apply their
	 * effects.
	 */
	private void eat(CraftPlayer p, ItemStack s) {
		Material m = s.getType();
		if (m != Material.POTION && !m.isEdible())
			say(p.getName() + " has nothing to eat or drink");
		if (m != Material.POTION && !m.isEdible() || !result(p.getName() + " consumes " + m, new PlayerItemConsumeEvent(p, s.clone())))
			return;
		if (s.getAmount() > 1)
			s.setAmount(s.getAmount() - 1);
		else
			p.setItemInHand(m == Material.POTION ? new ItemStack(Material.GLASS_BOTTLE) : null);
		if (m.isEdible())
			p.setFoodLevel(Math.min(20, p.getFoodLevel() + 4));
	}

	private void place(CraftPlayer p, Block b, int id) {
		int old = b.getTypeId();
		b.setTypeId(id);
		if (!result(p.getName() + " placed " + id + " at " + xyz(b.getLocation()), new BlockPlaceEvent(b, p)))
			b.setTypeId(old);
	}

	private void pickup(CraftPlayer p, Item i) {
		if (result(p.getName() + " picks up " + i, new PlayerPickupItemEvent(p, i)) && i.isValid()) {
			p.getInventory().addItem(i.getItemStack());
			i.remove();
		}
	}

	private void status(String[] a) {
		if (a.length > 1)
			say(status(entity(a[1])));
		for (Player p : a.length > 1 ? new Player[0] : server.getOnlinePlayers())
			say(status(p));
		for (World w : a.length > 1 ? new World[0] : server.getWorlds().toArray(new World[0]))
			for (Entity e : w.getEntities())
				if (!(e instanceof Player && ((Player) e).isOnline()))
					say(status(e));
	}

	private String status(Entity e) {
		boolean npc = CitizensAPI.getNPCRegistry().isNPC(e);
		StringBuilder b = new StringBuilder(e instanceof Player ? e + " (" + e.getEntityId() + ")" : e.toString());
		b.append(e instanceof Zombie && ((Zombie) e).isBaby() ? " baby" : "").append(npc ? " NPC" : "").append(e.isDead() ? " dead" : "")
				.append(" at ").append(e.getWorld().getName()).append(' ').append(xyz(e.getLocation()));
		if (e instanceof LivingEntity)
			b.append(" health ").append(((LivingEntity) e).getHealth()).append('/').append(((LivingEntity) e).getMaxHealth());
		if (e instanceof Player) {
			Player p = (Player) e;
			b.append(" level ").append(p.getLevel()).append(" exp ").append(p.getExp()).append(" food ").append(p.getFoodLevel()).append(' ')
					.append(p.getGameMode()).append(" effects ").append(p.getActivePotionEffects()).append(" inventory ")
					.append(slots(p.getInventory().getContents())).append(" armour ").append(slots(p.getInventory().getArmorContents()))
					.append(" list ").append(p.getPlayerListName());
		}
		Navigator n = npc ? CitizensAPI.getNPCRegistry().getNPC(e).getNavigator() : null;
		if (n != null && n.getTargetType() != null)
			b.append(" target ").append(n.getTargetType()).append(' ').append(xyz(n.getTargetAsLocation()));
		return b.append(" velocity ").append(e.getVelocity()).toString();
	}

	private static Map<Integer, ItemStack> slots(ItemStack[] items) {
		Map<Integer, ItemStack> m = new TreeMap<>();
		for (int i = 0; i < items.length; i++)
			if (items[i] != null)
				m.put(i, items[i]);
		return m;
	}

	static String xyz(Location l) { return l.getX() + " " + l.getY() + " " + l.getZ(); }
}
