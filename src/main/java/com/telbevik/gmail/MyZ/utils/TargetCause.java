/*
 * Why zombies are drawn to a spot, passed to Utils.attractZombies; pearl explosions use EXPLOSION.
 */
package com.telbevik.gmail.MyZ.utils;

public enum TargetCause {
	SNOWBALL, EXPLOSION
}
