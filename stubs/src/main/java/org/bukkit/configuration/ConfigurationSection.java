// Stand-in for Bukkit's ConfigurationSection.
package org.bukkit.configuration;

import java.util.Set;

/**
 * Declares only a small part of Bukkit's ConfigurationSection, which also has setters, defaults
 * and many more getters.
 */
public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);
	boolean contains(String path);
	String getString(String path);
	int getInt(String path);
	double getDouble(String path);
	boolean getBoolean(String path);
	ConfigurationSection getConfigurationSection(String path);
}
