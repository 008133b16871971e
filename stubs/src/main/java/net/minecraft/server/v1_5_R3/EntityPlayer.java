// Stand-in for NMS's EntityPlayer.
package net.minecraft.server.v1_5_R3;

import org.bukkit.craftbukkit.v1_5_R3.entity.CraftPlayer;

public class EntityPlayer {
	public PlayerConnection playerConnection = new PlayerConnection(this);
	private final CraftPlayer bukkitEntity;

	/**
	 * Takes its CraftPlayer here, whereas in CraftBukkit the NMS entity creates its Bukkit player
	 * itself.
	 */
	public EntityPlayer(CraftPlayer bukkitEntity) { this.bukkitEntity = bukkitEntity; }

	public CraftPlayer getBukkitEntity() { return bukkitEntity; }
}
