// Stand-in for Bukkit's PermissionDefault.
package org.bukkit.permissions;

public enum PermissionDefault {
	OP;

	public boolean getValue(boolean op) { return op; }
}
