// Stand-in for StackableItems' FurnaceUtil.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class FurnaceUtil {
	static Plugin plugin;

	public static void init(Plugin p) { plugin = p; }
}
