/*
 * Checks damage to and from players: spawn-area protection, per-mob damage and knockback from
 * config, the bleed chance, sneaking axe hits, and regeneration. npc makes an NPC through
 * Utils.createZombie and returns the entity id of the last registry entry; restart stops the
 * server and starts on a fresh root with the new YAML.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.util.Vector;
import org.junit.Test;

public class PlayerDamageTest extends ServerTest {
	private int npc(EntityType type, int x, int z) {
		Utils.createZombie(type, new Location(server.getWorld("world"), x, 64, z), true, true);
		NPC last = null;
		for (NPC n : CitizensAPI.getNPCRegistry())
			last = n;
		return last.getBukkitEntity().getEntityId();
	}

	private void restart(String yaml) throws Exception {
		server.stop();
		root = null;
		start(yaml);
	}

	@Test
	public void spawnAreaIsSafeAndMobDamageAndKnockbackComeFromTheConfig() throws Exception {
		// Each mob type has its own DAMAGE, so three hits on a player at 20 leave 15, 9 and 2.
		start("Zombie: {DAMAGE: 5, KNOCKBACK: 1.5}\nPigman: {DAMAGE: 6}\nGiant: {DAMAGE: 7}\n");
		int z = npc(EntityType.ZOMBIE, 2, 0), p = npc(EntityType.PIG_ZOMBIE, 102, 100), g = npc(EntityType.GIANT, 104, 100);
		// The zombie at 2 64 0 is next to the join point, where A takes no damage.
		has(run("join A", "hit " + z + " A 2"), "no damage to A\n");
		run("hit A " + z);
		// A's hit leaves the zombie with a velocity of exactly (1.5, 0, 0), the KNOCKBACK value
		// along x.
		assertEquals(0, server.getEntity(z).getVelocity().subtract(new Vector(1.5, 0, 0)).length(), 1e-9);
		String out = run("tp A 100 64 100", "hit " + z + " A", "hit " + p + " A", "hit " + g + " A");
		has(out, "A took 5 damage (health 15)");
		has(out, "A took 6 damage (health 9)");
		has(out, "A took 7 damage (health 2)");
	}

	@Test
	public void bleedingStartsWithItsChanceUnlessTurnedOff() throws Exception {
		start("Bleed: {CHANCE: 100}\n");
		has(run("join A", "tp A 100 64 100", "damage A FALL 1"), "[A] " + Utils.color("&4You are bleeding. Use a bandage (paper)."));
		assertEquals("[A]", plugin.bleed.toString());
		restart("Bleed: {CHANCE: 100}\nEffects: {BLEEDING: false}\n");
		hasNot(run("join A", "tp A 100 64 100", "damage A FALL 1"), "bleeding");
		assertTrue(plugin.bleed.isEmpty());
	}

	@Test
	public void sneakingStoneAxeHitIsDealtAsASweep() throws Exception {
		start(null);
		int z = npc(EntityType.ZOMBIE, 101, 100);
		run("join A", "tp A 100 64 100", "give A 275", "sneak A on", "hit A " + z + " 3");
		String out = run("hit A " + z + " 3");
		// While sneaking, each hit prints one 3-damage line and a separate no-damage line for the
		// same zombie; health 14 after the second hit and 11 after the third shows 3 per hit.
		has(out, "ZOMBIE " + z + " took 3 damage (health 14)\n");
		has(out, "no damage to ZOMBIE " + z);
		out = run("sneak A off", "hit A " + z + " 3");
		has(out, "(health 11)");
		hasNot(out, "no damage");
		restart("Effects: {AXE: false}\n");
		z = npc(EntityType.ZOMBIE, 101, 100);
		// With AXE off, the sneaking hits print no no-damage line.
		hasNot(run("join A", "tp A 100 64 100", "give A 275", "sneak A on", "hit A " + z + " 3", "hit A " + z + " 3"), "no damage");
	}

	@Test
	public void satiatedRegenerationOnlyWhenTurnedOn() throws Exception {
		start("Effects: {WATER: false}\n");
		// WATER is off in both runs, so only REGEN differs: without it health stays at 20 minus 5,
		// and with it one point returns within 80 ticks.
		run("join A", "tp A 100 64 100", "damage A CUSTOM 5", "tick 80");
		assertEquals(15, player("A").getHealth());
		restart("Effects: {WATER: false, REGEN: true}\n");
		run("join A", "tp A 100 64 100", "damage A CUSTOM 5", "tick 80");
		assertEquals(16, player("A").getHealth());
	}
}
