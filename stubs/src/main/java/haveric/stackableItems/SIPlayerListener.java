// Stand-in for StackableItems' SIPlayerListener.
package haveric.stackableItems;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * Handles no events, unlike StackableItems' real listener.
 */
public class SIPlayerListener implements Listener {
	public SIPlayerListener(Plugin plugin) {
	}
}
