// Stand-in for the Citizens 2 API's CitizensAPI (static access to the running Citizens plug-in).
package net.citizensnpcs.api;

import net.citizensnpcs.Citizens;
import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.event.Listener;

public final class CitizensAPI {
	private static Citizens plugin;

	private CitizensAPI() {
	}

	public static void setImplementation(Citizens citizens) {
		plugin = citizens;
	}

	public static NPCRegistry getNPCRegistry() {
		return plugin.getNPCRegistry();
	}

	public static void registerEvents(Listener listener) {
		Bukkit.getPluginManager().registerEvents(listener, plugin);
	}
}
