/*
 * Sends a periodic usage report when configured. The constructor reads a shared
 * PluginMetrics/config.yml beside the plugin's data folder, creating it with defaults if needed.
 * start then schedules an asynchronous task that posts a random id, the plugin name and version,
 * and the player count to the configured address every ten minutes. Nothing is scheduled when
 * opt-out is true or the address is empty.
 */
package com.telbevik.gmail.MyZ;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public class Metrics {

	/**
	 * Ten minutes in ticks.
	 */
	private static final long PERIOD = 10 * 60 * 20;

	private final Plugin plugin;
	private final boolean optOut;
	private final String guid;
	private final String address;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		// The parent of the data folder is the plugins directory, so every plugin using this file
		// shares one id and one opt-out.
		File file = new File(plugin.getDataFolder().getParentFile(), "PluginMetrics" + File.separator + "config.yml");
		YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
		boolean missing = false;
		if (!config.contains("opt-out")) { config.set("opt-out", false); missing = true; }
		if (!config.contains("guid")) { config.set("guid", UUID.randomUUID().toString()); missing = true; }
		if (!config.contains("address")) { config.set("address", ""); missing = true; }
		// Written only when a key was missing, so an existing file keeps its settings and its id
		// across restarts.
		if (missing) {
			config.save(file);
		}
		this.optOut = config.getBoolean("opt-out");
		this.guid = config.getString("guid");
		this.address = config.getString("address");
	}

	public boolean start() {
		// With the default empty address, nothing is scheduled and start returns false.
		if (this.optOut || this.address.isEmpty()) {
			return false;
		}
		// Asynchronous, so the network request does not run on the main server thread.
		this.plugin.getServer().getScheduler().runTaskTimerAsynchronously(this.plugin, new Runnable() {
			public void run() {
				post();
			}
		}, PERIOD, PERIOD);
		return true;
	}

	private void post() {
		try {
			String data = "guid=" + URLEncoder.encode(this.guid, "UTF-8")
					+ "&plugin=" + URLEncoder.encode(this.plugin.getDescription().getName(), "UTF-8")
					+ "&version=" + URLEncoder.encode(this.plugin.getDescription().getVersion(), "UTF-8")
					+ "&players=" + Bukkit.getOnlinePlayers().length;
			HttpURLConnection c = (HttpURLConnection) new URL(this.address).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(10000);
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(data.getBytes("UTF-8"));
			}
			// Reading the response code makes the request complete before disconnecting; the reply
			// itself is ignored.
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
		}
	}
}
