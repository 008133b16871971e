// Stand-in for NMS's PlayerConnection.
package net.minecraft.server.v1_5_R3;

public class PlayerConnection extends Connection {
	public final EntityPlayer player;

	public PlayerConnection(EntityPlayer player) { this.player = player; }

	public void a(Packet205ClientCommand packet) {
		if (packet.a == 1)
			player.getBukkitEntity().respawn();
	}
}
