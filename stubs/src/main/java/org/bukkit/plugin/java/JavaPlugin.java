// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.*;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder, file;
	private Logger logger;
	private FileConfiguration config;
	private boolean enabled;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file, Logger logger) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
		this.logger = logger;
		for (Map.Entry<?, ?> c : description.getCommands().entrySet()) {
			Object usage = c.getValue() instanceof Map ? ((Map<?, ?>) c.getValue()).get("usage") : null;
			commands.put(c.getKey().toString().toLowerCase(), new PluginCommand(usage == null ? "" : usage.toString(), this));
		}
	}

	public final Server getServer() { return server; }
	public final PluginDescriptionFile getDescription() { return description; }
	public final String getName() { return description.getName(); }
	public final File getDataFolder() { return dataFolder; }
	public final Logger getLogger() { return logger; }
	public final boolean isEnabled() { return enabled; }
	/**
	 * Looks up only this plugin's own commands from its description, unlike Bukkit, which asks the
	 * server's command map.
	 */
	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
	public void onEnable() {}
	public void onDisable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public final void setEnabled(boolean enabled) {
		if (this.enabled == enabled)
			return;
		this.enabled = enabled;
		if (enabled)
			onEnable();
		else
			onDisable();
	}

	public InputStream getResource(String name) {
		try {
			return file == null ? null : file.isDirectory() ? new FileInputStream(new File(file, name)) : new URL("jar:" + file.toURI() + "!/" + name).openStream();
		} catch (IOException e) {
			return null;
		}
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
		try (InputStream in = getResource("config.yml")) {
			if (in != null) {
				YamlConfiguration defaults = new YamlConfiguration();
				defaults.load(in);
				config.setDefaults(defaults);
			}
		} catch (IOException e) {
		}
	}

	public void saveDefaultConfig() {
		File f = new File(dataFolder, "config.yml");
		try (InputStream in = getResource("config.yml")) {
			if (!f.exists()) {
				dataFolder.mkdirs();
				Files.copy(in, f.toPath());
			}
		} catch (IOException e) {
			logger.severe("Could not save config.yml: " + e);
		}
	}
}
