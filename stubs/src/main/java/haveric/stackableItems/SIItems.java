// Stand-in for StackableItems' SIItems.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class SIItems {
	public static void init(Plugin p) {}
}
