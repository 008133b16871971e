// Stand-in for StackableItems' Perms.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class Perms {
	public static void init(Plugin p) {}
}
