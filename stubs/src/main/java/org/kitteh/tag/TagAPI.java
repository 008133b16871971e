// Stand-in for TagAPI's TagAPI.
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_5_R3.CraftServer;
import org.bukkit.entity.Player;

public class TagAPI {
	/**
	 * Only prints each viewer's tag; TagAPI resends the player.
	 */
	public static void refreshPlayer(Player player) {
		for (Player viewer : Bukkit.getOnlinePlayers())
			if (viewer != player) {
				PlayerReceiveNameTagEvent e = Bukkit.getPluginManager().callEvent(new PlayerReceiveNameTagEvent(viewer, player));
				((CraftServer) Bukkit.getServer()).out.println("[tag " + viewer.getName() + "] " + player.getName() + " -> " + e.getTag());
			}
	}
}
