// Stand-in for Bukkit's YamlConfiguration.
package org.bukkit.configuration.file;

import java.io.*;

public class YamlConfiguration extends FileConfiguration {
	/**
	 * Every read error is dropped silently here, whereas Bukkit stays silent only for a missing
	 * file and logs other load failures.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try (InputStream in = new FileInputStream(file)) {
			c.load(in);
		} catch (IOException e) {
		}
		return c;
	}
}
