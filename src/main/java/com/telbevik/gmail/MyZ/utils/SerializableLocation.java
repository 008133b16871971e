/*
 * Stores a Bukkit location as a world name plus coordinates and facing so it can be serialized,
 * and rebuilds a Location from them on demand.
 */
package com.telbevik.gmail.MyZ.utils;

import java.io.Serializable;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class SerializableLocation implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String world;
	private final double x, y, z;
	private final float yaw, pitch;

	public SerializableLocation(Location l) {
		this.world = l.getWorld().getName();
		this.x = l.getX();
		this.y = l.getY();
		this.z = l.getZ();
		this.yaw = l.getYaw();
		this.pitch = l.getPitch();
	}

	public Location getLocation() {
		// The world is looked up by name at this point. If no world of that name is loaded,
		// Bukkit.getWorld returns null and the Location has no world.
		return new Location(Bukkit.getWorld(this.world), this.x, this.y, this.z, this.yaw, this.pitch);
	}
}
