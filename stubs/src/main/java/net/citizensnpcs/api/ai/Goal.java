// Stand-in for the Citizens 2 API's Goal (a behaviour the goal controller may run each tick).
package net.citizensnpcs.api.ai;

public interface Goal {
	boolean shouldExecute();

	void run();
}
