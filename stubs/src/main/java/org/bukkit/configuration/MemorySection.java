// Stand-in for Bukkit's MemorySection: a section over nested maps, falling back to a section of defaults.
package org.bukkit.configuration;

import java.util.*;

public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map;
	protected MemorySection defaults;

	protected MemorySection(Map<String, Object> map, MemorySection defaults) {
		this.map = map;
		this.defaults = defaults;
	}

	@SuppressWarnings("unchecked")
	private Object get(String path) {
		Object o = map;
		for (String k : path.split("\\."))
			o = o instanceof Map ? ((Map<String, Object>) o).get(k) : null;
		if (o instanceof Map)
			return new MemorySection((Map<String, Object>) o, defaults == null ? null : (MemorySection) defaults.getConfigurationSection(path));
		return o == null && defaults != null ? defaults.get(path) : o;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		String[] k = path.split("\\.");
		Map<String, Object> m = map;
		for (int i = 0; i < k.length - 1; i++) {
			if (!(m.get(k[i]) instanceof Map))
				m.put(k[i], new LinkedHashMap<>());
			m = (Map<String, Object>) m.get(k[i]);
		}
		if (value == null)
			m.remove(k[k.length - 1]);
		else
			m.put(k[k.length - 1], value);
	}

	/**
	 * The deep flag is ignored here, while Bukkit then also lists nested paths such as a.b.
	 */
	public Set<String> getKeys(boolean deep) { return new LinkedHashSet<>(map.keySet()); }

	public boolean contains(String path) { return get(path) != null; }
	public String getString(String path) { return get(path) == null ? null : get(path).toString(); }
	public int getInt(String path) { return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0; }
	public double getDouble(String path) { return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0; }
	public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
	public ConfigurationSection getConfigurationSection(String path) { return get(path) instanceof ConfigurationSection ? (ConfigurationSection) get(path) : null; }

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List)
			for (Object o : (List<?>) get(path))
				if (o != null && !(o instanceof Map) && !(o instanceof List))
					list.add(o.toString());
		return list;
	}
}
