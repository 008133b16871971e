// Stand-in for Bukkit's Server.
package org.bukkit;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares far fewer methods than Bukkit's Server.
 */
public interface Server {
	World getWorld(String name);
	List<World> getWorlds();
	Player[] getOnlinePlayers();
	Player getPlayer(String name);
	int broadcastMessage(String message);
	Inventory createInventory(InventoryHolder owner, InventoryType type);
	PluginManager getPluginManager();
	BukkitScheduler getScheduler();
}
