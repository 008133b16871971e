// Stand-in for the Citizens 2 API's NavigatorParameters (how an NPC walks).
package net.citizensnpcs.api.ai;

/**
 * Keeps only two of Citizens' navigation settings.
 */
public class NavigatorParameters {
	private boolean avoidWater;
	private float speedModifier = 1F;

	public boolean avoidWater() {
		return avoidWater;
	}

	public NavigatorParameters avoidWater(boolean avoid) {
		avoidWater = avoid;
		return this;
	}

	public float speedModifier() {
		return speedModifier;
	}

	public NavigatorParameters speedModifier(float modifier) {
		speedModifier = modifier;
		return this;
	}

	NavigatorParameters copy() {
		return new NavigatorParameters().avoidWater(avoidWater).speedModifier(speedModifier);
	}
}
