/*
 * Exercises combat rules end to end on the test server from ServerTest. Each test starts the
 * plugin, optionally with extra configuration, places zombie or giant NPCs, drives players with
 * text commands through run, and checks the printed output or entity state. The tests cover arrow
 * headshots, snowball lures, hits from above, giant damage and landings, and the zombie left when
 * a logged-out player's NPC is killed.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.util.Vector;
import org.junit.Test;

public class CombatTest extends ServerTest {
	/**
	 * Creates an NPC of the given type at height 64, or none when type is null. Returns the last
	 * NPC the registry iterates over, which these tests use as the one just created.
	 */
	private NPC npc(EntityType type, int x, int z) {
		if (type != null)
			Utils.createZombie(type, new Location(server.getWorld("world"), x, 64, z), true, true);
		NPC last = null;
		for (NPC n : CitizensAPI.getNPCRegistry())
			last = n;
		return last;
	}

	private int id(NPC n) {
		return n.getBukkitEntity().getEntityId();
	}

	@Test
	public void arrowMoreThanOneAndThreeQuartersAboveTheFeetIsAHeadshot() throws Exception {
		start(null);
		int z = id(npc(EntityType.ZOMBIE, 110, 100)), near = id(npc(EntityType.ZOMBIE, 103, 100));
		String out = run("join A", "tp A 100 64 100", "shoot A arrow 110 65.8 100", "status " + near, "status " + z);
		has(out, "[A] " + Utils.color("&aHeadshot!"));
		has(out, "ZOMBIE " + z + " took 8 damage");
		has(out, "ZOMBIE " + near + " NPC at world 103.0 64.0 100.0 health 20/20 target ENTITY 100.0 64.0 100.0");
		has(out, "110.0 64.0 100.0 health 12/20 velocity");
		out = run("shoot A arrow 110 65.75 100");
		hasNot(out, "Headshot");
		has(out, "ZOMBIE " + z + " took 4 damage");
	}

	@Test
	public void snowballsDrawZombiesAndHitsFromAbovePullThePlayer() throws Exception {
		start(null);
		int hit = id(npc(EntityType.ZOMBIE, 110, 100)), near = id(npc(EntityType.ZOMBIE, 120, 100)), far = id(npc(EntityType.ZOMBIE, 126, 100));
		String out = run("join A", "shoot A snowball 110 65 100", "status " + hit, "status " + near, "status " + far);
		has(out, hit + " NPC at world 110.0 64.0 100.0 health 20/20 target LOCATION 110.0 65.0 100.0");
		has(out, near + " NPC at world 120.0 64.0 100.0 health 20/20 target LOCATION 110.0 65.0 100.0");
		has(out, far + " NPC at world 126.0 64.0 100.0 health 20/20 velocity");
		run("tp A 110 66 98", "hit A " + hit);
		double h = 0.5 / Math.sqrt(2);
		assertEquals(0, player("A").getVelocity().subtract(new Vector(0, -h, h)).length(), 1e-9);
		run("tp A 110 64 98", "hit A " + hit);
		assertEquals(0, player("A").getVelocity().length(), 0);
	}

	@Test
	public void giantsTakeAThirdAndLandWithExplosionsWhileZombiesTakeNoFallDamage() throws Exception {
		start(null);
		int z = id(npc(EntityType.ZOMBIE, 157, 100)), g = id(npc(EntityType.GIANT, 150, 100));
		String out = run("join B", "join C", "tp B 165 64 100", "tp C 166 64 100", "hit B " + g + " 9", "damage " + g + " BLOCK_EXPLOSION 5",
				"damage " + z + " FALL 5");
		has(out, "GIANT " + g + " took 3 damage (health 17)");
		has(out, "no damage to GIANT " + g + "\n");
		has(out, "no damage to ZOMBIE " + z + "\n");
		out = run("damage " + g + " FALL 5", "status B", "status C", "status " + g);
		has(out, "ZOMBIE " + z + " took 7 damage");
		has(out, "effects [SLOW:300t-x0]");
		has(out, " at world 166.0 64.0 100.0 health 20/20 level 0 exp 0.0 food 20 SURVIVAL effects []");
		has(out, "health 17/20");
	}

	@Test
	public void playerNpcDeathLeavesAZombieWithHisItemsThatDropsThemAndIsRemoved() throws Exception {
		start(null);
		run("join A", "join B", "hold A 8", "give A 297", "give A 267", "wear A 298", "tp A 110 64 100", "quit A");
		// plugin.npcs maps the player name to the NPC id, as loginListener also uses it.
		String out = run("hit B " + id(CitizensAPI.getNPCRegistry().getById(plugin.npcs.get("A"))) + " 20");
		has(out, "[broadcast] A " + Utils.color("&ewas killed while logged out."));
		NPC zombie = npc(null, 0, 0);
		assertEquals("A", zombie.getName());
		assertTrue(zombie.getBukkitEntity() instanceof Zombie);
		run("hit B " + id(zombie) + " 20");
		out = run("status");
		for (String item : new String[] { "297:0 x1", "267:0 x1", "298:0 x1" })
			has(out, " at world 110.0 64.0 100.0".replace(" at", " " + item + " at"));
		assertNull(CitizensAPI.getNPCRegistry().getById(zombie.getId()));
		hasNot(out, "ZOMBIE");
	}

	@Test
	public void giantLandsWithoutExplosionsWhenSwitchedOff() throws Exception {
		start("Giant: {EXPLODE: false}\n");
		int g = id(npc(EntityType.GIANT, 150, 100));
		hasNot(run("join B", "tp B 153 64 100", "damage " + g + " FALL 5"), "B took");
		assertEquals(20, player("B").getHealth());
	}
}
