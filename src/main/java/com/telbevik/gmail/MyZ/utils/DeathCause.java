/*
 * Kinds of death the plugin tells apart, each carrying a changeable killer.
 */
package com.telbevik.gmail.MyZ.utils;

import org.bukkit.entity.Player;

public enum DeathCause {
	OTHER, CACTUS, ZOMBIE, GIANT, PIGMAN, PLAYER, ARROW, LIGHTNING, FALL, FIRE,
	LAVA, DROWN, EXPLOSION, VOID, SUICIDE, STARVATION, POISON, MAGIC, NPC;

	/**
	 * Each enum constant is a single shared instance, so a killer set on it stays until it is set
	 * again.
	 */
	private Player killer;

	public Player getKiller() {
		return this.killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
