/*
 * Follows a player from joining to leaving: /mz spawn and its permissions, the timed logout,
 * quitting with an NPC left behind, local and item-based chat, bug reports, and state kept across
 * a restart. Tests read plugin fields such as npcs, giantSpawns and bleed directly, next to the
 * printed output.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import java.util.Arrays;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.junit.Test;

public class LifecycleTest extends ServerTest {

	@Test
	public void spawnSendsToASpawnPointWithTheKit() throws Exception {
		start(null);
		// The second spawn is refused and the kit is given once; the player ends with |x| and |z|
		// of 100, which fits every default spawn point.
		String out = run("join Alex", "cmd Alex mz spawn", "cmd Alex mz spawn", "status Alex");
		has(out, "You have spawned. Good luck.");
		has(out, "You have spawned already.");
		has(out, "0=268:0 x1");
		has(out, "3=298:0 x1 colour 120,80,40");
		Location l = player("Alex").getLocation();
		assertEquals(100, Math.abs(l.getX()), 0);
		assertEquals(100, Math.abs(l.getZ()), 0);
	}

	@Test
	public void spawnPointAndGiantNeedPermission() throws Exception {
		start(null);
		has(run("join Alex", "cmd Alex mz spawn 2", "cmd Alex mz giant"), "[Alex] " + Utils.color("&cYou do not have permission"));
		assertFalse(Utils.hasSpawned(player("Alex")));
		assertTrue(plugin.giantSpawns.isEmpty());
		// Number 2 selects -100 65 100, the second default point, so the numbering starts at 1.
		run("op Alex", "cmd Alex mz spawn 2");
		assertEquals(0, player("Alex").getLocation().distance(new Location(player("Alex").getWorld(), -100, 65, 100)), 0);
	}

	@Test
	public void spawnPicksAnotherPointForANumberOutOfRangeAndStopsWithNone() throws Exception {
		start(null);
		// 9 is beyond the three default points, yet the player still spawns.
		run("join Alex", "op Alex", "cmd Alex mz spawn 9");
		assertTrue(Utils.hasSpawned(player("Alex")));
		server.stop();
		root = null;
		// With an empty Spawns list, spawning must fail without an unhandled exception and leave
		// the player unspawned.
		start("Spawns: []\n");
		hasNot(run("join Alex", "cmd Alex mz spawn"), "Unhandled exception");
		assertFalse(Utils.hasSpawned(player("Alex")));
	}

	@Test
	public void logoutKicksAfterFifteenSecondsUnlessMoved() throws Exception {
		start(null);
		run("join Alex", "join Bob", "op Alex", "op Bob", "cmd Alex mz spawn 1", "cmd Bob mz spawn 2", "cmd Alex mz logout", "cmd Bob mz logout");
		// Moving half a block keeps Bob's logout; moving two blocks from his spawn point cancels
		// it.
		hasNot(run("move Bob -99.5 65 100"), "cancelled");
		has(run("move Bob -98 65 100"), "[Bob] " + Utils.color("&cYou moved, so your logout was cancelled."));
		// After 300 ticks Alex has only countdown messages; the kick comes within the next 200
		// ticks, and Bob, who moved, is never kicked.
		String out = run("tick 300");
		assertTrue(out.matches("(?s).*\\[Alex\\] \\d+ seconds until logout\\..*"));
		hasNot(out, "[kick");
		out = run("tick 200");
		has(out, "[kick Alex] You logged out safely.");
		hasNot(out, "[kick Bob]");
		// A finished logout leaves no NPC in the plugin map or in the Citizens registry.
		assertTrue(plugin.npcs.isEmpty());
		assertFalse(CitizensAPI.getNPCRegistry().iterator().hasNext());
	}

	@Test
	public void usageBugReportsAndConsoleRefusal() throws Exception {
		start(null);
		String out = run("join Alex", "cmd Alex mz", "cmd Alex mz fly", "cmd console mz logout",
				"cmd Alex mz bug door stuck", "cmd Alex mz bug again", "cmd console mz bug lag");
		// Three parts means "/mz giant" is printed twice: once for the bare command and once for
		// the unknown subcommand.
		assertEquals(3, out.split("/mz giant").length);
		has(out, "[CONSOLE] " + Utils.color("&cOnly players can use /mz logout."));
		has(out, "Bug report from Alex: door stuck");
		// A second report inside the cooldown is refused and its text is never printed, while the
		// console's report still goes through.
		has(out, "[Alex] " + Utils.color("&cYou can file one bug report every 5 minutes."));
		hasNot(out, "again");
		has(out, "Bug report from CONSOLE: lag");
	}

	@Test
	public void quitOutsideSpawnLeavesNpcUntilRejoin() throws Exception {
		start(null);
		// Bob never spawned and Cid is in creative, so only Alex leaves an NPC.
		run("join Alex", "join Bob", "join Cid", "cmd Alex mz spawn", "cmd Cid mz spawn", "mode Cid creative", "quit Alex", "quit Bob", "quit Cid");
		assertEquals("[Alex]", plugin.npcs.keySet().toString());
		NPC npc = CitizensAPI.getNPCRegistry().getById(plugin.npcs.get("Alex"));
		assertTrue(npc.isSpawned());
		// The NPC carries Alex's kit inventory.
		has(run("status " + npc.getBukkitEntity().getEntityId()), "inventory {0=268:0 x1");
		run("join Alex");
		assertTrue(plugin.npcs.isEmpty());
		// Rejoining removes the NPC from both the plugin map and the registry.
		assertNull(CitizensAPI.getNPCRegistry().getById(npc.getId()));
	}

	@Test
	public void chatIsLocalAndEnderEyesAreRadio() throws Exception {
		start(null);
		// Bob at z 49 hears Alex and Cid at z 51 does not; local chat is not printed in the
		// default angle-bracket form.
		String out = run("join Alex", "join Bob", "join Cid", "tp Bob 0 64 49", "tp Cid 0 64 51", "chat Alex hi");
		has(out, "[Bob] Alex: hi");
		hasNot(out, "[Cid]");
		hasNot(out, "<Alex>");
		// Bob gets another item first, so his 381 is not in slot 0, and he gets no message, while
		// Cid, who is beyond local range, does.
		out = run("give Alex 381", "give Bob 1", "give Bob 381", "give Cid 381", "chat Alex over");
		has(out, "[Cid] Alex: " + Utils.color("&aEye[1] over"));
		hasNot(out, "[Bob]");
	}

	@Test
	public void bleedingGiantSpawnsAndPlacedBlocksSurviveARestart() throws Exception {
		// A 100% bleed chance puts Alex on the bleed list, the giant command records a spawn at
		// his position, and a block is placed; the restart reuses the same root, so saved state is
		// loaded again.
		start("Bleed: {CHANCE: 100}");
		run("join Alex", "op Alex", "tp Alex 100 64 100", "damage Alex FALL 1", "cmd Alex mz giant", "place Alex 151 63 -40 1");
		server.stop();
		start(null);
		// After 1300 ticks the placed block is gone, while the bleed list and the giant spawn
		// survived the restart.
		run("tick 1300");
		assertEquals(0, server.getWorld("world").getBlockAt(151, 63, -40).getTypeId());
		assertEquals(Arrays.asList("Alex"), plugin.bleed);
		assertEquals(0, plugin.giantSpawns.get(0).getLocation().distance(new Location(server.getWorld("world"), 100, 64, 100)), 0);
	}
}
