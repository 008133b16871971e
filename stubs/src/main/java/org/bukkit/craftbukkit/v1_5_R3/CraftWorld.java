// Stand-in for CraftBukkit's CraftWorld: ground from y=0 up to y=63 (grass on top), air above and the void below.
package org.bukkit.craftbukkit.v1_5_R3;

import java.util.*;
import java.util.stream.Collectors;

import org.bukkit.*;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftEntity.CraftItem;
import org.bukkit.craftbukkit.v1_5_R3.entity.*;
import org.bukkit.entity.*;
import org.bukkit.event.entity.*;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

public class CraftWorld implements World {
	private final CraftServer server;
	private final String name;
	private final Set<Entity> entities = new LinkedHashSet<>();
	private final Map<List<Integer>, Integer> blocks = new HashMap<>();
	private Location spawn = new Location(this, 0, 64, 0);
	private long time;
	private boolean thundering;

	CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public CraftServer getServer() { return server; }
	public String getName() { return name; }
	public List<Entity> getEntities() { return new ArrayList<>(entities); }
	public boolean contains(Entity e) { return entities.contains(e); }
	public void add(Entity e) { entities.add(e); server.register(e); }
	public void remove(Entity e) { entities.remove(e); server.unregister(e); }
	public Block getBlockAt(int x, int y, int z) { return new CraftBlock(this, x, y, z); }
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }
	public Entity spawnEntity(Location l, EntityType type) { return spawn(l, type, SpawnReason.CUSTOM, false); }
	public void setTime(long time) { this.time = time; }
	public boolean isThundering() { return thundering; }
	public void setThundering(boolean thundering) { this.thundering = thundering; }
	public Location getSpawnLocation() { return spawn.clone(); }
	public boolean setSpawnLocation(int x, int y, int z) { spawn = new Location(this, x, y, z); return true; }
	public void playEffect(Location location, Effect effect, int data) { playEffect(location, effect, (Object) data); }
	/**
	 * Prints the effect instead of sending it to nearby players as CraftBukkit does; playSound
	 * does the same.
	 */
	public <T> void playEffect(Location l, Effect effect, T data) { server.out.println("effect " + effect + " " + data + " at " + Console.xyz(l)); }
	public void playSound(Location l, Sound sound, float volume, float pitch) { server.out.println("sound " + sound + " " + volume + " at " + Console.xyz(l)); }

	public Player[] getPlayers() { return getEntitiesByClasses(Player.class).toArray(new Player[0]); }

	public Collection<Entity> getEntitiesByClasses(Class<?>... classes) {
		return entities.stream().filter(e -> Arrays.stream(classes).anyMatch(c -> c.isInstance(e))).collect(Collectors.toList());
	}

	int getTypeId(int x, int y, int z) {
		Integer id = blocks.get(Arrays.asList(x, y, z));
		return id != null ? id : y > 63 || y < 0 ? 0 : y == 63 ? 2 : 1;
	}

	void setTypeId(int x, int y, int z, int id) { blocks.put(Arrays.asList(x, y, z), id); }

	public Chunk getChunkAt(Location l) {
		final int cx = l.getBlockX() >> 4, cz = l.getBlockZ() >> 4;
		return () -> entities.stream().filter(e -> e.getLocation().getBlockX() >> 4 == cx && e.getLocation().getBlockZ() >> 4 == cz).toArray(Entity[]::new);
	}

	public CraftLivingEntity spawn(Location l, EntityType type, SpawnReason reason, boolean baby) {
		CraftLivingEntity e = CraftLivingEntity.create(this, l, type);
		if (e instanceof Zombie)
			((Zombie) e).setBaby(baby);
		add(e);
		if (server.getPluginManager().callEvent(new CreatureSpawnEvent(e, reason)).isCancelled())
			e.remove();
		return e;
	}

	public CraftPlayer spawnPlayer(String name, Location l) {
		CraftPlayer p = new CraftPlayer(this, l, name);
		add(p);
		return p;
	}

	/**
	 * Only hurts living entities within twice the power; it never breaks blocks and ignores
	 * setFire, unlike Bukkit's explosion, which can do both.
	 */
	public boolean createExplosion(Location l, float power, boolean setFire) {
		for (Entity e : getEntities())
			if (e instanceof LivingEntity && e.getLocation().distance(l) <= 2 * power)
				((CraftLivingEntity) e).hurt(new EntityDamageEvent(e, DamageCause.BLOCK_EXPLOSION, (int) (2 * power - e.getLocation().distance(l)) + 1));
		return true;
	}

	public Item dropItemNaturally(Location l, ItemStack item) {
		CraftItem i = new CraftItem(this, l, item.clone());
		add(i);
		return i;
	}

	void tick(long ticks) {
		time = (time + 1) % 24000;
		for (Entity e : getEntities())
			if (e instanceof CraftLivingEntity)
				((CraftLivingEntity) e).tick(ticks);
	}
}
