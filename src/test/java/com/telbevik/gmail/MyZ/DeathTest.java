/*
 * Each test starts the server with a YAML override, drives players with console actions, and then
 * checks the printed output, the Citizens registry and player state around a death. The helper
 * last walks the whole NPC registry and keeps the final NPC it yields, which the tests read as the
 * one just created by the plug-in or by Utils.createZombie. Deaths come from damage or hit
 * actions, and each respawn is followed by a tick before state is read or the next death is
 * caused.
 */
package com.telbevik.gmail.MyZ;

import static org.junit.Assert.*;

import com.telbevik.gmail.MyZ.utils.Utils;

import net.citizensnpcs.api.CitizensAPI;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.junit.Test;

public class DeathTest extends ServerTest {
	/**
	 * Returns null on an empty registry; callers dereference the result at once, so each call
	 * comes after at least one NPC has been made.
	 */
	private NPC last() {
		NPC last = null;
		for (NPC n : CitizensAPI.getNPCRegistry())
			last = n;
		return last;
	}

	@Test
	public void deathIsToldNearbyLeavesHisZombieAndRespawnsHimAtTheSpawnPoint() throws Exception {
		start("Spawn: {SPAWNPOINT: '5, 70, 6, 0'}\n");
		// A stands 50 blocks from B and 51 from C, so the radius of the death message must fall
		// between those two distances.
		run("join A", "join B", "join C", "give A 297", "tp A 100 64 100", "tp B 150 64 100", "tp C 151 64 100");
		String out = run("damage A FALL 20", "status A");
		has(out, "[B] A fell to his death.");
		hasNot(out, "[A] A fell");
		hasNot(out, "[C]");
		// The dying player must carry blindness for 60 ticks and confusion for 90 ticks, with
		// exactly these levels as status prints them.
		has(out, "effects [BLINDNESS:60t-x3, CONFUSION:90t-x2]");
		// The NPC left behind carries the dead player's name, is a Zombie entity and wears a skull
		// item on its head.
		NPC zombie = last();
		assertEquals("A", zombie.getName());
		assertTrue(zombie.getBukkitEntity() instanceof Zombie);
		assertEquals(Material.SKULL_ITEM, zombie.getBukkitEntity().getEquipment().getHelmet().getType());
		// An item given and a teleport made right after the respawn are both undone one tick
		// later, so the respawn handling runs with a delay and clears inventory, effects and
		// armour.
		out = run("respawn A", "tp A 50 64 50", "give A 260", "tick 1", "status A");
		has(out, "at world 5.0 70.0 6.0 health 20/20");
		has(out, "effects [] inventory {} armour {}");
	}

	@Test
	public void eachCauseHasItsMessage() throws Exception {
		start("Messages: {DEATH: {ZOMBIE: ['were eaten as you ran.']}}\n");
		run("join A", "join B", "tp B 110 64 100");
		// Each entry pairs a damage cause with its key under Messages.DEATH.PAST; the expected
		// text is read back from the loaded config, so only the cause-to-key mapping is checked.
		for (String c : "CONTACT CACTUS,FIRE_TICK BURNT,LAVA LAVA,DROWNING DROWN,BLOCK_EXPLOSION EXPLODE,VOID VOID,STARVATION STARVE,LIGHTNING LIGHTNING,POISON POISON,MAGIC MAGIC,SUICIDE SUICIDE,CUSTOM OTHER".split(",")) {
			String[] p = c.split(" ");
			has(run("tp A 100 64 100", "damage A " + p[0] + " 20", "respawn A", "tick 1"),
					"[B] A " + Utils.color(plugin.getConfig().getString("Messages.DEATH.PAST." + p[1])) + "\n");
		}
		// A zombie NPC and a giant NPC are made next to A, and each entity id is taken from last()
		// right after its creation.
		Location l = new Location(server.getWorld("world"), 101, 64, 100);
		Utils.createZombie(EntityType.ZOMBIE, l, true, true);
		int z = last().getBukkitEntity().getEntityId();
		Utils.createZombie(EntityType.GIANT, l, true, true);
		int g = last().getBukkitEntity().getEntityId();
		run("tp A 100 64 100");
		player("A").setHealth(2);
		// Health 2 makes one hit fatal; the configured 'were eaten as you ran.' is printed as 'was
		// eaten as he ran.' after the name.
		has(run("hit " + z + " A", "respawn A", "tick 1"), "[B] " + Utils.color("&eA was eaten as he ran."));
		run("tp A 100 64 100");
		player("A").setHealth(2);
		has(run("hit " + g + " A", "respawn A", "tick 1"), "[B] A was crushed by a giant.");
		// A player kill names both the killer and the weapon.
		has(run("tp A 100 64 100", "give B 267", "hit B A 20"), "[B] " + Utils.color("&eA was &4MURDERED&e by B &4with &4an iron sword."));
	}

	@Test
	public void deathbanKicksWithTheOwnMessageAndGlobalChatReachesEveryone() throws Exception {
		// With DEATHBAN on, the dead player is kicked; with LOCAL chat off, B still hears the
		// death from 900 blocks away.
		start("Effects: {DEATHBAN: true}\nChat: {LOCAL: false}\n");
		String out = run("join A", "join B", "tp A 100 64 100", "tp B 1000 64 100", "damage A FALL 20");
		has(out, "[B] A fell to his death.");
		hasNot(out, "[A] A fell");
		// The kick text is the second-person form of the same death message.
		has(out, "[kick A] " + Utils.color("&eYou &rfell to your death."));
		assertNull(player("A"));
	}

	@Test
	public void headsAreNeverPickedUp() throws Exception {
		start(null);
		// Picking up the item is cancelled, and status must not show it afterwards.
		has(run("join A", "pickup A 397:3"), "x1 (cancelled)");
		hasNot(run("status"), "397");
	}

	@Test
	public void anArrowKillNamesTheShooter() throws Exception {
		start(null);
		run("join A", "join B", "tp A 100 64 100", "tp B 100 64 102");
		player("A").setHealth(4);
		// B at 100 64 102 shoots at A's position two blocks away; A starts at health 4, and the
		// message credits B and a bow.
		has(run("shoot B arrow 100 64 100"), "[B] " + Utils.color("&eA was &4shot&e by B &4with a &ebow."));
	}

	@Test
	public void withoutZombieDeathEachItemDropsOnce() throws Exception {
		start("Effects: {ZOMBIEDEATH: false}\n");
		// A holds two stacks, so exactly two dropped-item entities must appear when ZOMBIEDEATH is
		// off.
		String out = run("join A", "give A 1 3", "give A 3", "tp A 100 64 100", "damage A FALL 20", "status");
		assertEquals(2, out.split("DROPPED_ITEM").length - 1);
	}

	@Test
	public void respawnFacesTheSpawnPointYaw() throws Exception {
		start("Spawn: {SPAWNPOINT: '5, 70, 6, 90'}\n");
		run("join A", "tp A 100 64 100", "damage A FALL 20", "respawn A", "tick 1");
		// The fourth value of SPAWNPOINT becomes the yaw after respawn.
		assertEquals(90, player("A").getLocation().getYaw(), 0);
	}
}
