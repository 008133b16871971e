// Stand-in for Bukkit's FileConfiguration: YAML read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;

import org.bukkit.configuration.MemorySection;
import org.yaml.snakeyaml.*;

public abstract class FileConfiguration extends MemorySection {
	protected FileConfiguration() { super(new LinkedHashMap<>(), null); }
	public void setDefaults(FileConfiguration defaults) { this.defaults = defaults; }

	public void load(InputStream in) {
		Object o = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
		map.clear();
		// A top level that is a list or scalar leaves this empty, where Bukkit throws
		// InvalidConfigurationException.
		if (o instanceof Map)
			map.putAll(keysAsText((Map<?, ?>) o));
	}

	private static Map<String, Object> keysAsText(Map<?, ?> m) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (Map.Entry<?, ?> e : m.entrySet())
			r.put(String.valueOf(e.getKey()), e.getValue() instanceof Map ? keysAsText((Map<?, ?>) e.getValue()) : e.getValue());
		return r;
	}

	public void save(File file) throws IOException {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml(o).dump(map).getBytes(StandardCharsets.UTF_8));
	}
}
