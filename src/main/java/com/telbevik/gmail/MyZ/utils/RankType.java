/*
 * Staff ranks stored as numbers in the database, each with a coloured chat prefix; USER has none.
 */
package com.telbevik.gmail.MyZ.utils;

import org.bukkit.ChatColor;

public enum RankType {
	USER(0, ""),
	MODERATOR(1, ChatColor.GREEN + "[Mod]" + ChatColor.RESET),
	ADMIN(2, ChatColor.RED + "[Admin]" + ChatColor.RESET),
	OWNER(3, ChatColor.DARK_RED + "[Owner]" + ChatColor.RESET);

	private final long number;
	private final String name;

	private RankType(long number, String name) {
		this.number = number;
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Looks up a rank by its stored number. Any unknown number, such as 7 or -1, falls back to
	 * USER.
	 */
	public static RankType getRank(long number) {
		for (RankType r : values()) {
			if (r.number == number) {
				return r;
			}
		}
		return USER;
	}
}
