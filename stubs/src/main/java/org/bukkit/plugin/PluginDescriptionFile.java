// Stand-in for Bukkit's PluginDescriptionFile.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.*;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
	private final String name, version, main;
	private Map<?, ?> commands = new HashMap<>();

	public PluginDescriptionFile(InputStream stream) {
		Map<?, ?> y = new Yaml().load(stream);
		// Missing name, version or main becomes text null; Bukkit throws
		// InvalidDescriptionException.
		name = String.valueOf(y.get("name"));
		version = String.valueOf(y.get("version"));
		main = String.valueOf(y.get("main"));
		if (y.get("commands") instanceof Map)
			commands = (Map<?, ?>) y.get("commands");
	}

	public PluginDescriptionFile(String pluginName, String pluginVersion, String mainClass) {
		name = pluginName;
		version = pluginVersion;
		main = mainClass;
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
	public String getFullName() { return name + " v" + version; }
	public Map<?, ?> getCommands() { return commands; }
}
