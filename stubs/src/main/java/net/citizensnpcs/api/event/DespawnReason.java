// Stand-in for the Citizens 2 API's DespawnReason (why an NPC's entity was removed).
package net.citizensnpcs.api.event;

public enum DespawnReason {
	DEATH, PLUGIN, REMOVAL
}
