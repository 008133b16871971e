/*
 * Runs against a local MySQL database named myz to check that the statistics and gamestate rows
 * track heals, kills, deaths and the logout NPC flag. Both tables are dropped before each test, so
 * each test starts without rows. sql opens a connection for each call and returns the first column
 * of the first row, or null.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.junit.Before;
import org.junit.Test;

public class SqlTest extends ServerTest {

	/**
	 * Arguments bind to the ? placeholders in order from 1; null comes back both for statements
	 * without a result set and for empty results.
	 */
	private static String sql(String query, String... args) throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3306/myz", "myz", "myz")) {
			PreparedStatement s = c.prepareStatement(query);
			for (int i = 0; i < args.length; i++)
				s.setString(i + 1, args[i]);
			if (!s.execute())
				return null;
			ResultSet r = s.getResultSet();
			return r.next() ? r.getString(1) : null;
		}
	}

	/**
	 * The column text is placed into the query as written, so callers can pass expressions such as
	 * CONCAT_WS; the row is always Alex's.
	 */
	private static String stat(String column) throws Exception {
		return sql("SELECT " + column + " FROM statistics WHERE name = ?", "Alex");
	}

	private static String npcFlag() throws Exception {
		return sql("SELECT npc FROM gamestate WHERE name = ?", "Alex");
	}

	@Before
	public void dropTables() throws Exception {
		sql("DROP TABLE IF EXISTS statistics, gamestate");
	}

	@Test
	public void joinHealsKillsAndDeathsAreCounted() throws Exception {
		start("SQL: {ENABLED: true}\nZombie: {PACK_MIN: 1, PACK_MAX: 1}");
		// Alex hits Bob while holding 339, which counts as one heal and sets the NPC flag to 0.
		run("join Alex", "join Bob", "tp Alex 100 64 100", "tp Bob 101 64 100", "give Alex 339", "hit Alex Bob");
		assertEquals("0", npcFlag());
		assertEquals("1", stat("player_heals_life"));
		run("spawn zombie 130 64 100");
		// The single pack NPC is killed with one 100-damage hit.
		run("hit Alex " + CitizensAPI.getNPCRegistry().iterator().next().getBukkitEntity().getEntityId() + " 100");
		assertEquals("1", stat("zombie_kills_life"));
		assertEquals("1", stat("zombie_kills_career"));
		run("damage Alex FALL 100");
		// Dying resets the life counters to 0, while the record keeps 1 and deaths becomes 1.
		assertEquals("1 0 0 1", stat("CONCAT_WS(' ', zombie_kills_record, zombie_kills_life, player_heals_life, deaths)"));
		run("respawn Alex", "tick 1", "tp Alex 100 64 100", "damage Alex FALL 100");
		// The second death raises deaths to 2, and the career count keeps the earlier kill.
		assertEquals("1 1 2", stat("CONCAT_WS(' ', zombie_kills_record, zombie_kills_career, deaths)"));
	}

	@Test
	public void logoutNpcKilledMeansDeathOnNextJoin() throws Exception {
		start("SQL: {ENABLED: true}");
		// Quitting at 100 64 100 leaves an NPC, which Bob then kills.
		run("join Alex", "join Bob", "tp Alex 100 64 100", "quit Alex");
		int id = CitizensAPI.getNPCRegistry().getById(plugin.npcs.get("Alex")).getBukkitEntity().getEntityId();
		has(run("hit Bob " + id + " 100"), "was killed while logged out.");
		assertEquals("1", npcFlag());
		// On rejoin the flag clears, the death is counted, and one tick later Alex stands at x 0.
		run("join Alex", "tick 1");
		assertEquals("0", npcFlag());
		assertEquals("1", stat("deaths"));
		assertEquals(0, player("Alex").getLocation().getX(), 0);
	}

	@Test
	public void mobKillsAndBanditAndHealerTags() throws Exception {
		// HEALER and BANDIT thresholds of 1 mean a single heal or kill changes the name tag that
		// Cid sees.
		start("SQL: {ENABLED: true}\nNameTag: {HEALER: 1, BANDIT: 1}");
		run("join Alex", "join Bob", "join Cid", "spawn giant 130 64 100", "spawn pig_zombie 140 64 100");
		// Each NPC from the two spawns gets a 1000-damage hit, so each is killed once.
		for (NPC n : CitizensAPI.getNPCRegistry())
			run("hit Alex " + n.getBukkitEntity().getEntityId() + " 1000");
		assertEquals("1 1", stat("CONCAT_WS(' ', giant_kills_life, pigman_kills_life)"));
		has(run("tp Alex 100 64 100", "tp Bob 101 64 100", "give Alex 339", "hit Alex Bob"), "[tag Cid] Alex -> " + Utils.color("&aAlex"));
		// Switching to slot 1 turns the hit into a plain attack that makes Alex a bandit.
		String out = run("hold Alex 1", "hit Alex Bob 100");
		has(out, "[Alex] " + Utils.color(plugin.getConfig().getString("Messages.BANDIT.BECOME")));
		has(out, "[tag Cid] Alex -> " + Utils.color("&cAlex"));
	}

	@Test
	public void noDatabaseStopsTheEnable() throws Exception {
		// Port 1 makes the connection fail, the enable stops, and chat then appears in the default
		// format.
		start("SQL: {ENABLED: true, PORT: 1}");
		has(printed(), "lib.PatPeter.SQLibrary.DatabaseException: Could not connect to localhost:1/myz");
		has(run("join Alex", "chat Alex hi"), "[Alex] <Alex> hi");
	}
}
