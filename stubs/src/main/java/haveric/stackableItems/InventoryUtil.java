// Stand-in for StackableItems' InventoryUtil.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class InventoryUtil {
	public static void init(Plugin p) {}
}
