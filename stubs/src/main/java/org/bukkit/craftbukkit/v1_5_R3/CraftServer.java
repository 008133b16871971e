// Stand-in for CraftBukkit's CraftServer: worlds, players, plug-ins, ticks.
package org.bukkit.craftbukkit.v1_5_R3;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.logging.*;

import com.me.tft_02.soulbound.Soulbound;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_5_R3.inventory.CraftInventory;
import org.bukkit.entity.*;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class CraftServer implements Server {
	public final PrintStream out;
	private final File root;
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<>();
	private final Map<String, CraftPlayer> online = new LinkedHashMap<>(), offline = new HashMap<>();
	private final Map<Integer, Entity> entities = new HashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final CraftPluginManager pluginManager = new CraftPluginManager(this);
	private final CraftScheduler scheduler = new CraftScheduler(this);
	private final Logger logger = logger("");
	private int lastId;
	private long ticks;

	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) { out.println("[CONSOLE] " + message); }
		public String getName() { return "CONSOLE"; }
		public boolean hasPermission(String name) { return true; }
	};

	public CraftServer(File root, PrintStream out) {
		this.root = root;
		this.out = out;
		Bukkit.setServer(this);
		createWorld("world");
	}

	public CraftWorld createWorld(String name) {
		worlds.put(name, new CraftWorld(this, name));
		return worlds.get(name);
	}

	Logger logger(final String prefix) {
		Logger l = Logger.getAnonymousLogger();
		l.setUseParentHandlers(false);
		l.addHandler(new Handler() {
			public void publish(LogRecord r) {
				out.println("[" + r.getLevel().getName() + "] " + prefix + r.getMessage());
				if (r.getThrown() != null)
					r.getThrown().printStackTrace(out);
			}

			public void flush() {}
			public void close() {}
		});
		return l;
	}

	public JavaPlugin loadPlugin(File file) {
		try {
			ClassLoader loader = getClass().getClassLoader();
			URL yml = new URL(file.toURI() + "plugin.yml");
			if (!file.isDirectory()) {
				loader = new URLClassLoader(new URL[] { file.toURI().toURL() }, loader);
				yml = ((URLClassLoader) loader).findResource("plugin.yml");
			}
			PluginDescriptionFile d = new PluginDescriptionFile(yml.openStream());
			JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, loader).getDeclaredConstructor().newInstance();
			p.init(this, d, new File(root, "plugins/" + d.getName()), file, logger("[" + d.getName() + "] "));
			pluginManager.add(p);
			p.getLogger().info("Loading " + d.getFullName());
			return p;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot load plug-in " + file, e);
		}
	}

	public void enableBuiltins() {
		try {
			enableBuiltin((JavaPlugin) Class.forName("net.citizensnpcs.Citizens").getDeclaredConstructor().newInstance(), "Citizens", "2.0");
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		enableBuiltin(new Soulbound(), "Soulbound", "1.0");
	}

	public void enableBuiltin(JavaPlugin p, String name, String version) {
		p.init(this, new PluginDescriptionFile(name, version, p.getClass().getName()), new File(root, "plugins/" + name), null, logger("[" + name + "] "));
		pluginManager.add(p);
		enable(p);
	}

	public void enable(Plugin p) { setEnabled(p, true); }

	public void disable(Plugin p) {
		setEnabled(p, false);
		scheduler.cancelTasks(p);
		pluginManager.unregister(p);
	}

	private void setEnabled(Plugin p, boolean on) {
		if (p.isEnabled() == on)
			return;
		String what = (on ? "abling " : "isabling ") + p.getDescription().getFullName();
		p.getLogger().info((on ? "En" : "D") + what);
		try {
			((JavaPlugin) p).setEnabled(on);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Error occurred while " + (on ? "en" : "d") + what + " (Is it up to date?)", e);
		}
	}

	public void stop() {
		List<Plugin> plugins = pluginManager.getPlugins();
		Collections.reverse(plugins);
		for (Plugin p : plugins)
			disable(p);
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] a = line.trim().split(" +");
		for (Plugin p : pluginManager.getPlugins()) {
			PluginCommand c = ((JavaPlugin) p).getCommand(a[0]);
			try {
				if (c != null)
					return c.execute(sender, a[0], Arrays.copyOfRange(a, 1, a.length));
			} catch (Throwable e) {
				logger.log(Level.SEVERE, "Unhandled exception executing command '" + a[0] + "' in plugin " + p.getDescription().getFullName(), e);
				sender.sendMessage("An internal error occurred while attempting to perform this command");
				return false;
			}
		}
		sender.sendMessage("Unknown command. Type \"help\" for help.");
		return false;
	}

	public void tick(int n) {
		for (int i = 0; i < n; i++) {
			ticks++;
			scheduler.tick();
			for (CraftWorld w : getWorlds().toArray(new CraftWorld[0]))
				w.tick(ticks);
		}
		for (Entity e : entities.values())
			e.setVelocity(new Vector());
	}

	public CraftPlayer join(String name) {
		CraftPlayer old = offline.remove(name.toLowerCase());
		CraftWorld w = old != null ? (CraftWorld) old.getWorld() : worlds.values().iterator().next();
		CraftPlayer p = new CraftPlayer(w, old != null ? old.getLocation() : w.getSpawnLocation(), name);
		if (old != null)
			p.restore(old);
		w.add(p);
		online.put(name.toLowerCase(), p);
		PlayerJoinEvent e = pluginManager.callEvent(new PlayerJoinEvent(p, "\u00a7e" + name + " joined the game."));
		if (e.getJoinMessage() != null)
			broadcastMessage(e.getJoinMessage());
		return p;
	}

	public void quit(Player p) {
		if (!p.isOnline())
			return;
		PlayerQuitEvent e = pluginManager.callEvent(new PlayerQuitEvent(p, "\u00a7e" + p.getName() + " left the game."));
		online.remove(p.getName().toLowerCase());
		p.remove();
		offline.put(p.getName().toLowerCase(), (CraftPlayer) p);
		if (e.getQuitMessage() != null)
			broadcastMessage(e.getQuitMessage());
	}

	public int nextId() { return ++lastId; }
	void register(Entity e) { entities.put(e.getEntityId(), e); }
	void unregister(Entity e) { entities.remove(e.getEntityId()); }
	public Entity getEntity(int id) { return entities.get(id); }
	public boolean isOp(String name) { return ops.contains(name.toLowerCase()); }
	public void op(String name) { ops.add(name.toLowerCase()); }
	public World getWorld(String name) { return worlds.get(name); }
	public List<World> getWorlds() { return new ArrayList<>(worlds.values()); }
	public Player[] getOnlinePlayers() { return online.values().toArray(new Player[0]); }
	public Player getPlayerExact(String name) { return online.get(name.toLowerCase()); }
	public CraftPluginManager getPluginManager() { return pluginManager; }
	public CraftScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	/**
	 * The owner is dropped, where CraftBukkit keeps it as the inventory's holder.
	 */
	public Inventory createInventory(InventoryHolder owner, InventoryType type) { return new CraftInventory(type.getDefaultSize()); }

	public Player getPlayer(String name) {
		// Returns the first online player, in join order, whose name has the prefix, where Bukkit
		// picks the match closest in length to it.
		for (Player p : getPlayerExact(name) == null ? getOnlinePlayers() : new Player[] { getPlayerExact(name) })
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()))
				return p;
		return null;
	}

	public int broadcastMessage(String message) {
		// Only prints the text and sends nothing to players, while Bukkit delivers it to every
		// online player who may receive broadcasts.
		out.println("[broadcast] " + message);
		return online.size();
	}
}
