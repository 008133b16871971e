// Stand-in for StackableItems' Perms.
package haveric.stackableItems;

import org.bukkit.plugin.Plugin;

public class Perms {
	static Plugin plugin;

	public static void init(Plugin p) { plugin = p; }
}
