// Stand-in for StackableItems' FurnaceUtil.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class FurnaceUtil {
	public static void init(Plugin p) {}
}
