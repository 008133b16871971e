// Stand-in for StackableItems' Config.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class Config {
	static Plugin plugin;

	public static void init(Plugin p) { plugin = p; }

	public static void setup() {
	}
}
