// Stand-in for StackableItems' SIBlockBreak.
package haveric.stackableItems;

import org.bukkit.event.Listener;

public class SIBlockBreak implements Listener {
}
