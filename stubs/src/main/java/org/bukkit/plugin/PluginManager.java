// Stand-in for Bukkit's PluginManager; callEvent returns the event, so callers see isCancelled().
package org.bukkit.plugin;

import org.bukkit.event.*;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	void registerEvents(Listener listener, Plugin plugin);
	<T extends Event> T callEvent(T event);
	boolean isPluginEnabled(String name);
	void addPermission(Permission perm);
	Permission getPermission(String name);
}
