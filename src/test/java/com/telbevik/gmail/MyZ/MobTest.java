/*
 * Checks how mob spawns, drops, targeting and NPC speed are handled: natural zombies, giants and
 * pig zombies are cancelled and replaced by Citizens NPCs, and animals follow config toggles.
 * npcTypes lists the entity type of each registered NPC, so a test can compare the whole registry
 * as one string, and spawn places a raw entity directly in the world.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Test;

public class MobTest extends ServerTest {

	private String npcTypes() {
		ArrayList<EntityType> types = new ArrayList<EntityType>();
		for (NPC npc : CitizensAPI.getNPCRegistry())
			types.add(npc.getBukkitEntity().getType());
		return types.toString();
	}

	private Entity spawn(EntityType type) {
		// Every mob made by this helper appears at 100 64 110 in the default world.
		return server.getWorld("world").spawnEntity(new Location(server.getWorld("world"), 100, 64, 110), type);
	}

	@Test
	public void naturalZombieBecomesAPackOfNpcs() throws Exception {
		start("Zombie: {PACK_MIN: 3, PACK_MAX: 3}");
		// PACK_MIN and PACK_MAX of 3 fix the pack at exactly three NPCs for one cancelled zombie
		// spawn.
		has(run("spawn zombie 100 64 100"), "was cancelled or removed");
		assertEquals("[ZOMBIE, ZOMBIE, ZOMBIE]", npcTypes());
	}

	@Test
	public void naturalGiantAndPigZombieAreReplacedByNpcs() throws Exception {
		start(null);
		String out = run("spawn giant 100 64 100", "spawn pig_zombie -100 64 100");
		// Three parts means two cancellations, one for each spawn, and each spawn is replaced by
		// exactly one NPC.
		assertEquals(3, out.split("was cancelled or removed").length);
		assertEquals(2, npcTypes().split(",").length);
		has(npcTypes(), "GIANT");
		has(npcTypes(), "PIG_ZOMBIE");
	}

	@Test
	public void animalsAndPigmenFollowTheirToggles() throws Exception {
		// The false toggles block cows and pigmen, the true ones let pigs and wolves spawn, and
		// none of these spawns makes an NPC.
		start("Effects: {COWS: false, PIGS: true, WOLVES: true, PIGMEN: false}");
		String out = run("spawn cow 100 64 100", "spawn pig 100 64 100", "spawn wolf 100 64 100", "spawn pig_zombie 100 64 100");
		hasNot(out, "Spawned COW");
		// The trailing space keeps this from matching PIG_ZOMBIE.
		has(out, "Spawned PIG ");
		has(out, "Spawned WOLF");
		hasNot(out, "Spawned PIG_ZOMBIE");
		assertEquals("[]", npcTypes());
	}

	@Test
	public void mobDeathDropsOnlyItsOwnLoot() throws Exception {
		start(null);
		// A death event that already carries a drop is fired; afterwards the first drop is rotten
		// flesh, and no stack with id 288 is left.
		EntityDeathEvent e = new EntityDeathEvent((LivingEntity) spawn(EntityType.GIANT), new ArrayList<ItemStack>(Arrays.asList(new ItemStack(Material.FEATHER))));
		server.getPluginManager().callEvent(e);
		assertEquals(Material.ROTTEN_FLESH, e.getDrops().get(0).getType());
		hasNot(e.getDrops().toString(), "288:");
	}

	@Test
	public void zombiesSpareSpawnAreaAndCreativePlayers() throws Exception {
		start(null);
		// Both mobs stand at 100 64 110. Alex stays at his join point, and targeting him is
		// cancelled for both; Bob at 100 64 102 can be targeted, while Cid in creative cannot.
		int z = spawn(EntityType.ZOMBIE).getEntityId(), g = spawn(EntityType.GIANT).getEntityId();
		String out = run("join Alex", "join Bob", "join Cid", "tp Bob 100 64 102", "tp Cid 100 64 104", "mode Cid creative",
				"target " + z + " Alex", "target " + g + " Alex", "target " + z + " Bob", "target " + z + " Cid");
		has(out, "ZOMBIE " + z + " targets Alex (cancelled)");
		has(out, "GIANT " + g + " targets Alex (cancelled)");
		hasNot(out, "targets Bob (cancelled)");
		has(out, "targets Bob");
		has(out, "targets Cid (cancelled)");
	}

	@Test
	public void pigZombieNpcsChaseAtPigmanSpeed() throws Exception {
		// The two speeds differ, so the distance covered shows which one a pig zombie NPC uses.
		start("Zombie: {SPEED: 0.5}\nPigman: {SPEED: 1.5}\n");
		run("join A", "tp A 100 64 100", "sprint A on", "spawn pig_zombie 108 64 100", "tick 1");
		Entity pigman = CitizensAPI.getNPCRegistry().iterator().next().getBukkitEntity();
		double x = pigman.getLocation().getX();
		run("tick 5");
		// Over 5 ticks the pigman moves 1.5 blocks in -x toward A, within 0.11.
		assertEquals(1.5, x - pigman.getLocation().getX(), 0.11);
	}

	@Test
	public void pigmenSpawnOnlyUpToTheirZ() throws Exception {
		start("Pigman: {SPAWN: 150}\n");
		// z 151 is past SPAWN 150 and is blocked, while z 150 is allowed, so the limit is
		// inclusive.
		run("spawn pig_zombie 100 64 151", "spawn pig_zombie 100 64 150");
		assertEquals("[PIG_ZOMBIE]", npcTypes());
		assertEquals(150, CitizensAPI.getNPCRegistry().iterator().next().getBukkitEntity().getLocation().getZ(), 0);
	}
}
