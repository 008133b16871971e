/*
 * Registers two permission nodes, one for choosing a spawn point and one for adding giant spawns,
 * both granted to operators by default. Permission checks are answered by asking the sender.
 */
package com.telbevik.gmail.MyZ.utils;

import com.telbevik.gmail.MyZ.main;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.PluginManager;

public class PermissionsManager {

	private main m;

	public PermissionsManager(main plugin) {
		this.m = plugin;
	}

	public void setup() {
		PluginManager pm = this.m.getServer().getPluginManager();
		pm.addPermission(new Permission("MyZ.spawnpoint", "Choose a spawn point with /mz spawn N.", PermissionDefault.OP));
		pm.addPermission(new Permission("MyZ.giant", "Add a giant spawn with /mz giant.", PermissionDefault.OP));
	}

	public boolean has(CommandSender sender, String node) {
		// Goes straight to Bukkit's hasPermission, so operator status and permission plugins both
		// apply.
		return sender.hasPermission(node);
	}
}
