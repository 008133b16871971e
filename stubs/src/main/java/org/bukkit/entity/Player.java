// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	String getDisplayName();
	String getPlayerListName();
	void setPlayerListName(String name);
	void kickPlayer(String message);
	boolean isOnline();
	boolean isSneaking();
	boolean isSprinting();
	float getExp();
	void setExp(float exp);
	int getLevel();
	void setLevel(int level);
	int getFoodLevel();
	void setFoodLevel(int value);
	void setSaturation(float value);
	void setExhaustion(float value);
	void setPlayerTime(long time, boolean relative);
	long getPlayerTimeOffset();
}
