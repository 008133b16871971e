// Stand-in for CraftBukkit's CraftPlayer (online, or a Citizens player NPC).
package org.bukkit.craftbukkit.v1_5_R3.entity;

import net.minecraft.server.v1_5_R3.EntityPlayer;

import org.bukkit.*;
import org.bukkit.craftbukkit.v1_5_R3.CraftWorld;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.*;
import org.bukkit.permissions.*;

public class CraftPlayer extends CraftLivingEntity implements Player {
	private final String name;
	private final EntityPlayer handle = new EntityPlayer(this);
	private String listName;
	private GameMode mode = GameMode.SURVIVAL;
	private boolean sneaking, sprinting;
	private float exp;
	private int level, food = 20;
	int newLevel;
	private long time;

	public CraftPlayer(CraftWorld world, Location l, String name) {
		super(world, l, EntityType.PLAYER, 20, 36);
		this.name = listName = name;
	}

	public void restore(CraftPlayer old) {
		health = old.health;
		maxHealth = old.maxHealth;
		dead = old.dead;
		inventory = old.inventory;
		effects = old.effects;
		mode = old.mode;
		exp = old.exp;
		level = old.level;
		food = old.food;
		newLevel = old.newLevel;
	}

	public EntityPlayer getHandle() { return handle; }
	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public String getPlayerListName() { return listName; }
	public void setPlayerListName(String name) { listName = name; }
	public boolean isOnline() { return server().getPlayerExact(name) == this; }
	public boolean isOp() { return server().isOp(name); }
	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	public void setItemInHand(ItemStack item) { inventory.setItemInHand(item); }
	public GameMode getGameMode() { return mode; }
	public void setGameMode(GameMode mode) { this.mode = mode; }
	public boolean isSneaking() { return sneaking; }
	public void setSneaking(boolean sneak) { sneaking = sneak; }
	public boolean isSprinting() { return sprinting; }
	public void setSprinting(boolean sprinting) { this.sprinting = sprinting; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public int getFoodLevel() { return food; }
	public void setFoodLevel(int value) { food = value; }
	/**
	 * Saturation is ignored in this stub, unlike Bukkit, where it is stored on the player and
	 * slows food loss.
	 */
	public void setSaturation(float value) {}
	/**
	 * Exhaustion is ignored in this stub, unlike Bukkit, where it is stored and drains saturation
	 * and food.
	 */
	public void setExhaustion(float value) {}
	/**
	 * The relative flag is ignored in this stub, unlike Bukkit, which keeps it and uses it to
	 * decide how the time offset is applied.
	 */
	public void setPlayerTime(long time, boolean relative) { this.time = time; }
	public long getPlayerTimeOffset() { return time; }
	@Override
	public String toString() { return name; }

	public void sendMessage(String message) {
		if (isOnline())
			server().out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String node) {
		Permission p = server().getPluginManager().getPermission(node);
		return (p == null ? PermissionDefault.OP : p.getDefault()).getValue(isOp());
	}

	public void kickPlayer(String message) {
		if (isOnline()) {
			server().out.println("[kick " + name + "] " + message);
			server().quit(this);
		}
	}

	@Override
	public boolean teleport(Location l, TeleportCause cause) {
		if (!world.contains(this))
			return false;
		PlayerTeleportEvent e = server().getPluginManager().callEvent(new PlayerTeleportEvent(this, getLocation(), l, cause));
		return !e.isCancelled() && super.teleport(e.getTo(), cause);
	}

	public void respawn() {
		if (!dead)
			return;
		dead = false;
		health = maxHealth;
		food = 20;
		exp = 0;
		level = newLevel;
		effects.clear();
		moveTo(server().getPluginManager().callEvent(new PlayerRespawnEvent(this, world.getSpawnLocation())).getRespawnLocation());
		server().out.println(name + " respawned");
	}
}
