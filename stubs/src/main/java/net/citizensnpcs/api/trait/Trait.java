// Stand-in for the Citizens 2 API's Trait (named data attached to an NPC).
package net.citizensnpcs.api.trait;

import net.citizensnpcs.api.npc.NPC;

public abstract class Trait {
	private final String name;
	protected NPC npc;

	protected Trait(String name) {
		this.name = name;
	}

	public void linkToNPC(NPC npc) {
		this.npc = npc;
	}

	public NPC getNPC() {
		return npc;
	}

	public String getName() {
		return name;
	}
}
