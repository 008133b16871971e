// Stand-in for StackableItems' Config.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class Config {
	public static void init(Plugin p) {}

	public static void setup() {
	}
}
