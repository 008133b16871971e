// Stand-in for the Citizens 2 API's WanderGoal: an idle NPC now and then walks to a spot a few blocks away.
package net.citizensnpcs.api.ai.goals;

import java.util.Random;

import net.citizensnpcs.api.ai.Goal;
import net.citizensnpcs.api.npc.NPC;

public class WanderGoal implements Goal {
	private static final Random RANDOM = new Random();
	private final NPC npc;

	private WanderGoal(NPC npc) {
		this.npc = npc;
	}

	public static WanderGoal createWithNPC(NPC npc) {
		return new WanderGoal(npc);
	}

	public boolean shouldExecute() {
		return !npc.getNavigator().isNavigating() && RANDOM.nextInt(100) == 0;
	}

	public void run() {
		npc.getNavigator().setTarget(npc.getBukkitEntity().getLocation().add(RANDOM.nextInt(11) - 5, 0, RANDOM.nextInt(11) - 5));
	}
}
