/*
 * Checks the periodic tasks: player time, bleed and infection damage, the spawn-area notice,
 * broadcasts, the visibility bar shown through exp, and thirst shown through level. conf builds
 * the expected "[A] " line from a config message, said joins the broadcast lines that begin "[A]
 * m", and exp runs the actions, waits 20 ticks and returns exp times 18 rounded, so the bar reads
 * as a whole number from 0 to 18.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.junit.Test;

public class TickTest extends ServerTest {
	private String conf(String key) {
		return "[A] " + Utils.color(plugin.getConfig().getString("Messages." + key));
	}

	private String said(String out) {
		StringBuilder b = new StringBuilder();
		for (String line : out.split("\n"))
			if (line.startsWith("[A] m"))
				b.append(line.substring(4));
		return b.toString();
	}

	private String exp(String... lines) throws Exception {
		run(lines);
		run("tick 20");
		return Math.round(player("A").getExp() * 18) + "";
	}

	private int zombie(int x) {
		Utils.createZombie(EntityType.ZOMBIE, new Location(server.getWorld("world"), x, 64, 100), true, true);
		NPC last = null;
		for (NPC n : CitizensAPI.getNPCRegistry())
			last = n;
		return last.getBukkitEntity().getEntityId();
	}

	@Test
	public void playerTimeOfDayAdvancesEachTickInManagedWorlds() throws Exception {
		start(null);
		run("join A", "tick 100");
		// 100 ticks advance the time offset by 100; moving to an unmanaged world logs the exit and
		// resets the offset to 0.
		assertEquals(100, player("A").getPlayerTimeOffset());
		player("A").teleport(new Location(server.createWorld("other"), 0, 64, 0));
		has(run("tick 1"), "[INFO] [MyZ] A has left MyZ.");
		assertEquals(0, player("A").getPlayerTimeOffset());
	}

	@Test
	public void bleedingAndInfectionHurtEveryFortyAndThirtySecondsButNeverKill() throws Exception {
		start("Effects: {WATER: false}\nDamage: {BLEED: 3, INFECTION: 2}\n");
		run("join A", "tp A 100 64 100");
		plugin.bleed.add("A");
		plugin.infected.add("A");
		// Infection hits every 600 ticks and bleeding every 800: after 600 ticks only infection
		// has hit (20-2=18), and at 800 bleeding takes 3 (15); by tick 1600 both have hit again,
		// yet health 2 stays at 2.
		String out = run("tick 600");
		has(out, conf("INFECTED.INFECTED"));
		hasNot(out, conf("BLEED.BLEED"));
		assertEquals(18, player("A").getHealth());
		has(run("tick 200"), conf("BLEED.BLEED"));
		assertEquals(15, player("A").getHealth());
		player("A").setHealth(2);
		out = run("tick 800");
		has(out, conf("INFECTED.INFECTED"));
		has(out, conf("BLEED.BLEED"));
		assertEquals(2, player("A").getHealth());
	}

	@Test
	public void spawnAreaNoticeEveryMinuteWithinTwentyBlocksOfASpawnPoint() throws Exception {
		start(null);
		String notice = Utils.color(plugin.getConfig().getString("Messages.INFO.SPAWN_AREA"));
		// A at z 120 is 20 blocks from the point 100 65 100 and B at z 121 is 21 blocks away;
		// neither gets a notice in the first 1100 ticks.
		hasNot(run("join A", "join B", "tp A 100 65 120", "tp B 100 65 121", "tick 1100"), notice);
		String out = run("tick 100");
		// In the next 100 ticks A gets exactly one notice and B none.
		assertEquals(1, out.split("\\[A\\] " + notice).length - 1);
		hasNot(out, "[B] " + notice);
	}

	@Test
	public void broadcastsGoInOrderOrAtRandomFromTheList() throws Exception {
		start("Broadcast: {FREQUENCY: 2}\nMessages: {BROADCAST: [m1, m2, m3]}\n");
		// FREQUENCY 2 sends one message every 40 ticks, so 160 ticks give four, in list order,
		// wrapping back to m1.
		assertEquals("m1m2m3m1", said(run("join A", "tick 160")));
		server.stop();
		root = null;
		start("Broadcast: {FREQUENCY: 2, RANDOM: true}\nMessages: {BROADCAST: [m1, m2, m3]}\n");
		// 320 ticks give eight messages, each taken from the list.
		assertTrue(said(run("join A", "tick 320")).matches("(m[123]){8}"));
		server.stop();
		root = null;
		start("Broadcast: {FREQUENCY: 2}\nMessages: {BROADCAST: []}\n");
		// An empty list prints a warning instead of a message.
		has(run("join A", "tick 40"), "[WARNING] [MyZ] Failed to send broadcast message. Check your configuration.");
	}

	@Test
	public void visibilityBarFollowsMovementWeatherAndNightAndDrawsZombiesInRange() throws Exception {
		start("Effects: {WATER: false}\n");
		// Standing still reads 2, moving 6 and sneaking 1; sprinting reads 12, and thunder with y
		// 65 reads 18.
		assertEquals("2", exp("join A", "tp A 100 64 100"));
		assertEquals("6", exp("move A 101 64 100"));
		assertEquals("1", exp("sneak A on"));
		// A stands at x 101, so the zombie at 115 is 14 blocks away and the one at 121 is 20;
		// sprinting draws only the nearer one.
		int near = zombie(115), far = zombie(121);
		assertEquals("12", exp("sneak A off", "sprint A on"));
		has(run("status " + near), "target ENTITY");
		hasNot(run("status " + far), "target ENTITY");
		assertEquals("18", exp("weather thunder", "tp A 101 65 100"));
		run("weather clear", "sprint A off", "tp A 101 64 100", "tick 12400");
		// After 12400 more ticks, standing still reads 4 instead of 2.
		assertEquals("4", exp());
	}

	@Test
	public void thirstDropsEveryNineHundredTicksWarnsAndHurtsButNeverKills() throws Exception {
		// THIRST 2: the level falls by one every 900 ticks, with no message at 19, and levels 11,
		// 6 and 3 each print their warning before dropping by one.
		start("Damage: {THIRST: 2}\n");
		run("join A", "tick 1");
		assertEquals(20, player("A").getLevel());
		hasNot(run("tp A 100 64 100", "tick 900"), "[A] ");
		assertEquals(19, player("A").getLevel());
		for (String s : "11 PARCHED,6 DEHYDRATED,3 THIRSTY".split(",")) {
			player("A").setLevel(Integer.parseInt(s.split(" ")[0]));
			has(run("tick 900"), conf("THIRST." + s.split(" ")[1]));
			assertEquals(Integer.parseInt(s.split(" ")[0]) - 1, player("A").getLevel());
		}
		player("A").setLevel(0);
		player("A").setHealth(5);
		// At level 0 and health 5, 200 ticks take 2 twice, to 1, and the level stays at 0.
		run("tick 200");
		assertEquals(1, player("A").getHealth());
		assertEquals(0, player("A").getLevel());
	}
}
