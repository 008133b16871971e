// Stand-in for NMS's Packet205ClientCommand: a == 1 asks to respawn.
package net.minecraft.server.v1_5_R3;

public class Packet205ClientCommand {
	public int a;

	public void handle(Connection connection) { ((PlayerConnection) connection).a(this); }
}
