// Stand-in for Bukkit's World.
package org.bukkit;

import java.util.*;

import org.bukkit.block.Block;
import org.bukkit.entity.*;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();
	/**
	 * An array here; Bukkit's World.getPlayers returns a List.
	 */
	Player[] getPlayers();
	List<Entity> getEntities();
	Collection<Entity> getEntitiesByClasses(Class<?>... classes);
	Block getBlockAt(int x, int y, int z);
	Block getBlockAt(Location location);
	Chunk getChunkAt(Location location);
	Entity spawnEntity(Location location, EntityType type);
	boolean createExplosion(Location location, float power, boolean setFire);
	Item dropItemNaturally(Location location, ItemStack item);
	void setTime(long time);
	boolean isThundering();
	boolean setSpawnLocation(int x, int y, int z);
	void playEffect(Location location, Effect effect, int data);
	<T> void playEffect(Location location, Effect effect, T data);
	void playSound(Location location, Sound sound, float volume, float pitch);
}
