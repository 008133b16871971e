// Stand-in for StackableItems' FurnaceXPConfig.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class FurnaceXPConfig {
	public static void init(Plugin p) {}

	public static void setup() {
	}
}
