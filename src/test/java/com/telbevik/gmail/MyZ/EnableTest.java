/*
 * Checks what enabling sets up: the managed worlds, spawn points and yaws read from config, the
 * flags, the command and the listeners, and how bad spawn settings are handled.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.bukkit.Location;
import org.junit.Test;

public class EnableTest extends ServerTest {
	/**
	 * Formats a location as "x y z" so that whole points compare as one string.
	 */
	private static String xyz(Location l) {
		return l.getX() + " " + l.getY() + " " + l.getZ();
	}

	@Test
	public void enableWritesTheConfigAndSetsUpWorldsSpawnPointsCommandAndListeners() throws Exception {
		start(null);
		assertEquals(Arrays.asList("world"), plugin.worlds);
		// The three points come from the bundled config, and each has y 65.
		String[] points = { "100.0 65.0 100.0", "-100.0 65.0 100.0", "100.0 65.0 -100.0" };
		for (int i = 0; i < 3; i++)
			assertEquals(points[i], xyz(plugin.spawnPoints.get(i)));
		assertEquals(Arrays.asList(0F, 90F, 0F), plugin.spawnYaws);
		assertTrue(plugin.soulbound);
		String out = run("join A", "cmd A mz", "chat A hi", "tick 1", "status A");
		has(out, "[A] \u00a7e/mz spawn [number]");
		has(out, "[A] A: hi\n");
		has(out, "level 20 ");
	}

	@Test(timeout = 20000)
	public void badSpawnPointStopsTheEnableAndUnknownWorldsAreSkipped() throws Exception {
		start("Spawn: {SPAWNPOINT: '0, 64, x, 0'}\n");
		assertTrue(plugin.worlds.isEmpty());
		has(printed(), "java.lang.NumberFormatException: Spawnpoint must only contain whole numbers.");
		// Even after the failed enable, the command still prints its full usage line.
		has(run("join A", "cmd A mz"), "[A] /mz <spawn [number]|logout|giant|bug <text>>");
		server.stop();
		root = null;
		// Clears the column at 7, 7 for y 0 to 63 before the plug-in loads; the expected y of 2
		// for the '7, 7' spawn depends on this.
		beforeEnable = s -> {
			for (int y = 0; y < 64; y++)
				s.getWorld("world").getBlockAt(7, y, 7).setTypeId(0);
		};
		// The unknown world 'nowhere' is dropped, '5, -5, up' keeps x and z and gets y 65 and yaw
		// 0, and '7, 7' without a yaw also gets yaw 0.
		start("Multiworld: {ENABLED: [nowhere, world]}\nSpawns: ['5, -5, up', '7, 7']\nSpawn: {SPAWNPOINT: '3, 70, 4'}\n");
		assertEquals(Arrays.asList("world"), plugin.worlds);
		assertEquals("5.0 65.0 -5.0", xyz(plugin.spawnPoints.get(0)));
		assertEquals("7.0 2.0 7.0", xyz(plugin.spawnPoints.get(1)));
		assertEquals(Arrays.asList(0F, 0F), plugin.spawnYaws);
		has(run("join B", "status B"), "at world 3.0 70.0 4.0");
	}
}
