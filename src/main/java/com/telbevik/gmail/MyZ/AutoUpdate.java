/*
 * Checks once, on a daemon thread started by the constructor, whether a newer release is
 * published. The first line read from the configured URL is compared with the plugin's own
 * version, and a notice is logged when they differ. A read failure is logged as a warning and ends
 * the check.
 */
package com.telbevik.gmail.MyZ;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

public class AutoUpdate implements Runnable {

	private main plugin;
	private URL url;

	public AutoUpdate(main plugin) throws MalformedURLException {
		this.plugin = plugin;
		// A malformed AutoUpdate.URL setting throws MalformedURLException here, so no thread is
		// started.
		this.url = new URL(plugin.getConfig().getString("AutoUpdate.URL"));
		Thread t = new Thread(this, "MyZ AutoUpdate");
		// Daemon, so a slow or hanging read cannot keep the JVM alive at shutdown.
		t.setDaemon(true);
		t.start();
	}

	public void run() {
		String newest;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(this.url.openStream(), "UTF-8"))) {
			newest = in.readLine();
		} catch (IOException e) {
			this.plugin.getLogger().warning("Could not read the newest version from " + this.url + ": " + e.getMessage());
			return;
		}
		String current = this.plugin.getDescription().getVersion();
		// A blank or absent first line counts as no news. Any other difference from the current
		// version, older or newer, is reported.
		if (newest != null && !newest.trim().isEmpty() && !newest.trim().equals(current)) {
			this.plugin.getLogger().info("A new version of MyZ is available: " + newest.trim() + " (this is " + current + ").");
		}
	}
}
