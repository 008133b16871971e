/*
 * Checks what consumables and tools do (drink, flesh, food, sugar, treatments, pearls, fishing)
 * and how placed blocks despawn. players joins each name at x 100, 101 and so on along z 100, and
 * returns the first player.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import net.citizensnpcs.api.CitizensAPI;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.junit.Test;

public class SurvivalTest extends ServerTest {

	private Player players(String... names) throws Exception {
		for (int i = 0; i < names.length; i++)
			run("join " + names[i], "tp " + names[i] + " " + (100 + i) + " 64 100");
		return player(names[0]);
	}

	@Test
	public void waterFleshFoodAndSugar() throws Exception {
		// INFECT 100 makes eating flesh infect every time.
		start("Flesh: {INFECT: 100}");
		Player p = players("Alex");
		p.setLevel(5);
		p.setHealth(10);
		// Slots 0 to 3 hold 373, 367, 297 and 353; eating slot 0 raises the level from 5 to 20.
		run("give Alex 373", "give Alex 367", "give Alex 297", "give Alex 353", "eat Alex");
		assertEquals(20, p.getLevel());
		has(run("hold Alex 1", "eat Alex"), "[Alex] " + Utils.color("&2You are infected."));
		// Infection leaves health at 10; eating slot 2 raises it to 12, and using slot 3 gives
		// speed and empties that slot.
		assertEquals(10, p.getHealth());
		run("hold Alex 2", "eat Alex", "hold Alex 3", "use Alex");
		assertEquals(12, p.getHealth());
		has(p.getActivePotionEffects().toString(), "SPEED");
		assertNull(p.getInventory().getItem(3));
	}

	@Test
	public void effectsSwitchedOff() throws Exception {
		// With all four toggles off, none of these items changes level, health or effects, and a
		// pearl teleports without hurting anything.
		start("Effects: {WATER: false, FOOD: false, SUGAR: false, BOMB: false}");
		Player p = players("Alex");
		p.setLevel(5);
		p.setHealth(10);
		run("give Alex 373", "give Alex 297", "give Alex 353", "eat Alex", "hold Alex 1", "eat Alex", "hold Alex 2", "use Alex");
		assertEquals(5, p.getLevel());
		assertEquals(10, p.getHealth());
		assertTrue(p.getActivePotionEffects().isEmpty());
		String out = run("spawn cow 130 64 100", "shoot Alex pearl 128 64 100");
		has(out, "Alex teleported by pearl");
		hasNot(out, "took");
	}

	@Test
	public void treatmentsHealInsteadOfHurting() throws Exception {
		start("Bleed: {CHANCE: 100}");
		Player alex = players("Alex", "Bob");
		Player bob = player("Bob");
		// Bob takes 1 fall damage and starts bleeding; Alex gets two 339 in slot 0, 351:10 in slot
		// 1 and 351:1 in slot 2.
		has(run("damage Bob FALL 1", "give Alex 339 2", "give Alex 351:10", "give Alex 351:1"), "[Bob] " + Utils.color("&4You are bleeding."));
		plugin.infected.add("Bob");
		// The hit with slot 0 ends Bob's bleeding instead of hurting him, leaves him at 19 and
		// uses one item.
		has(run("hit Alex Bob 5"), "[Bob] " + Utils.color("&aAlex used a bandage on you."));
		assertFalse(plugin.bleed.contains("Bob"));
		assertEquals(19, bob.getHealth());
		assertEquals(1, alex.getItemInHand().getAmount());
		// Slot 1 cures the infection, and slot 2 heals Bob from 10 to 14.
		run("hold Alex 1", "hit Alex Bob 5");
		assertFalse(plugin.infected.contains("Bob"));
		bob.setHealth(10);
		run("hold Alex 2", "hit Alex Bob 5");
		assertEquals(14, bob.getHealth());
		plugin.bleed.add("Alex");
		// Using the last item on oneself ends the bleeding and empties slot 0.
		has(run("hold Alex 0", "use Alex"), "[Alex] " + Utils.color("&aYou used a bandage on yourself."));
		assertFalse(plugin.bleed.contains("Alex"));
		assertNull(alex.getInventory().getItem(0));
	}

	@Test
	public void enderPearlExplodesInsteadOfTeleporting() throws Exception {
		start(null);
		Player p = players("Alex");
		// The pearl lands near the cow at 130; the teleport is cancelled, the cow takes damage,
		// and Alex stays at x 100.
		String out = run("spawn cow 130 64 100", "shoot Alex pearl 128 64 100");
		has(out, "pearl teleport cancelled");
		assertTrue(out.matches("(?s).*COW \\d+ took .*"));
		assertEquals(100, p.getLocation().getX(), 0);
	}

	@Test
	public void fishingDrawsNearbyZombies() throws Exception {
		start("Zombie: {PACK_MIN: 1, PACK_MAX: 1}");
		players("Alex").setExp(0.5F);
		run("spawn zombie 100 64 100");
		String id = "status " + CitizensAPI.getNPCRegistry().iterator().next().getBukkitEntity().getEntityId();
		hasNot(run(id), "target");
		// The NPC has no target until Alex fishes, and then it targets his position.
		has(run("fish Alex", id), "target ENTITY 100.0 64.0 100.0");
	}

	@Test
	public void placedBlocksDespawnUnlessCreative() throws Exception {
		start(null);
		players("Alex", "Bob");
		World w = player("Alex").getWorld();
		// Bob is in creative. After 1100 ticks Alex's block still stands; by 1500 it is gone,
		// while Bob's stays.
		run("mode Bob creative", "place Alex 100 64 102 4", "place Bob 101 64 102 4", "tick 1100");
		assertEquals(4, w.getBlockAt(100, 64, 102).getTypeId());
		run("tick 400");
		assertEquals(0, w.getBlockAt(100, 64, 102).getTypeId());
		assertEquals(4, w.getBlockAt(101, 64, 102).getTypeId());
	}

	@Test
	public void sugarWhileSpeedRunsRenewsIt() throws Exception {
		start(null);
		Player p = players("Alex");
		// The second use, 100 ticks after the first, leaves exactly 200 ticks of effect rather
		// than adding to what remained.
		run("give Alex 353 2", "use Alex", "tick 100", "use Alex");
		assertEquals(200, p.getActivePotionEffects().iterator().next().getDuration());
	}
}
