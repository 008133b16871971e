// Stand-in for Bukkit's SimplePluginManager and event bus.
package org.bukkit.craftbukkit.v1_5_R3;

import java.lang.reflect.*;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.*;

public class CraftPluginManager implements PluginManager {
	private final CraftServer server;
	private final List<Plugin> plugins = new ArrayList<>();
	private final Map<String, Permission> permissions = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Listener listener;
		final Method method;
		final EventHandler info;
		final Plugin plugin;

		Handler(Listener listener, Method method, Plugin plugin) {
			this.listener = listener;
			this.method = method;
			this.plugin = plugin;
			info = method.getAnnotation(EventHandler.class);
			method.setAccessible(true);
		}
	}

	CraftPluginManager(CraftServer server) { this.server = server; }
	void add(Plugin p) { plugins.add(p); }
	List<Plugin> getPlugins() { return new ArrayList<>(plugins); }

	void unregister(Plugin p) { handlers.removeIf(h -> h.plugin == p); }

	/**
	 * Accepts a plugin that is not enabled, where Bukkit throws IllegalPluginAccessException.
	 */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods())
			if (m.isAnnotationPresent(EventHandler.class) && m.getParameterTypes().length == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0]))
				handlers.add(new Handler(listener, m, plugin));
	}

	/**
	 * Returns the event, unlike Bukkit's callEvent, which returns nothing.
	 */
	public <T extends Event> T callEvent(T event) {
		List<Handler> all = new ArrayList<>(handlers);
		for (EventPriority priority : EventPriority.values())
			for (Handler h : all) {
				Class<?> type = h.method.getParameterTypes()[0];
				// Handlers are matched by instanceof, with teleports kept from move handlers,
				// while Bukkit calls the handlers in the event's own getHandlers() list.
				if (h.info.priority() != priority || !type.isInstance(event) || event instanceof PlayerTeleportEvent && !PlayerTeleportEvent.class.isAssignableFrom(type)
						|| h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
					continue;
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException e) {
					server.out.println("[SEVERE] Could not pass event " + event.getClass().getSimpleName() + " to " + h.plugin.getDescription().getFullName());
					e.getCause().printStackTrace(server.out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		return event;
	}

	public Plugin getPlugin(String name) {
		for (Plugin p : plugins)
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public boolean isPluginEnabled(String name) { return getPlugin(name) != null && getPlugin(name).isEnabled(); }
	public Permission getPermission(String name) { return permissions.get(name.toLowerCase()); }

	public void addPermission(Permission perm) {
		if (permissions.containsKey(perm.getName().toLowerCase()))
			throw new IllegalArgumentException("The permission " + perm.getName().toLowerCase() + " is already defined!");
		permissions.put(perm.getName().toLowerCase(), perm);
	}
}
