// Stand-in for StackableItems' FurnaceXPConfig.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class FurnaceXPConfig {
	static Plugin plugin;

	public static void init(Plugin p) { plugin = p; }

	public static void setup() {
	}
}
