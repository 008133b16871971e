// Stand-in for the Citizens 2 API's Trait (data attached to an NPC).
package net.citizensnpcs.api.trait;

import net.citizensnpcs.api.npc.NPC;

public abstract class Trait {
	protected NPC npc;

	protected Trait(String name) {
	}

	public void linkToNPC(NPC npc) {
		this.npc = npc;
	}
}
