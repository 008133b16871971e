/*
 * Checks which kits a player gets on /mz spawn and how kit item strings are parsed, by reading the
 * inventory and armour slots from the status output.
 */
package com.telbevik.gmail.MyZ;

import com.telbevik.gmail.MyZ.utils.Utils;

import org.junit.Test;

public class KitTest extends ServerTest {
	@Test
	public void spawningGivesOnlyTheKitsWhoseRankAndStatsAreMet() throws Exception {
		start(null);
		// The item given before spawning is missing afterwards, so spawning replaces the inventory
		// with the kit.
		String out = run("join A", "give A 1", "cmd A mz spawn", "status A");
		has(out, "[A] " + Utils.color("&aYou have spawned. Good luck."));
		has(out, "health 20/20 level 20 exp 0.0 food 20 SURVIVAL effects [] inventory {0=268:0 x1, 1=260:0 x1, 2=373:0 x1, 3=339:0 x1, 4=351:1 x1}"
				+ " armour {0=301:0 x1, 1=300:0 x1, 2=299:0 x1 colour 120,80,40, 3=298:0 x1 colour 120,80,40}");
	}

	@Test
	public void kitItemsTakeColourDurabilityEnchantmentAndSoulboundAndBadOnesAreSkipped() throws Exception {
		// Kit a uses a colour in brackets, a .7 durability, :16;level enchantments and a SOULBOUND
		// suffix, plus two invalid 'abc' entries. Kit b needs a giant record that a new player
		// lacks, and kit c needs rank 1, so only kit a applies.
		start("Kits:\n  a:\n    REQUIRED: {RANK: {REQUIRED: '0'}}\n"
				+ "    EQUIPMENT: {HELMET: '298(255,0,0).7', CHEST: abc, LEGS: '300', BOOTS: '301SOULBOUND'}\n"
				+ "    EXTRA: ['276.100', '267:16;2', '267:16;9', abc, '268(1,2,3)']\n"
				+ "  b:\n    REQUIRED: {RANK: {REQUIRED: '0+'}, RECORD: {GIANT: 1}}\n    EXTRA: ['264']\n"
				+ "  c:\n    REQUIRED: {RANK: {REQUIRED: '1'}}\n    EXTRA: ['265']\n");
		String out = run("join A", "cmd A mz spawn", "status A");
		// The two 'abc' entries give exactly two warnings; the bracketed '268(1,2,3)' yields a
		// plain item without colour.
		has(out, "[WARNING] [MyZ] Please configure your spawn items correctly!\n[WARNING] [MyZ] Please configure your spawn items correctly!\n");
		has(out, "inventory {0=276:100 x1, 1=267:0 x1 {DAMAGE_ALL=2}, 2=267:0 x1 {DAMAGE_ALL=9}, 3=268:0 x1}"
				+ " armour {0=301:0 x1 lore [" + Utils.color("&6Soulbound to A") + "], 1=300:0 x1, 3=298:7 x1 colour 255,0,0}");
	}
}
