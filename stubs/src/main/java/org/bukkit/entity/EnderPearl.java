// Stand-in for Bukkit's EnderPearl.
package org.bukkit.entity;

public interface EnderPearl extends Projectile {
}
