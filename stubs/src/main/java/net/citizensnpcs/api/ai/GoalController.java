// Stand-in for the Citizens 2 API's GoalController: each tick runs the highest-priority goal that wants to.
package net.citizensnpcs.api.ai;

import java.util.ArrayList;
import java.util.List;

public class GoalController implements Runnable {
	private final List<Goal> goals = new ArrayList<Goal>();
	private final List<Integer> priorities = new ArrayList<Integer>();

	public void addGoal(Goal goal, int priority) {
		int i = 0;
		while (i < priorities.size() && priorities.get(i) >= priority) i++;
		goals.add(i, goal);
		priorities.add(i, priority);
	}

	public void run() {
		for (Goal goal : goals) {
			if (goal.shouldExecute()) {
				goal.run();
				return;
			}
		}
	}
}
