// Stand-in for StackableItems' PlayerJoinQuit.
package haveric.stackableItems;

import org.bukkit.event.Listener;

public class PlayerJoinQuit implements Listener {
}
