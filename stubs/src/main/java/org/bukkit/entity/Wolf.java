// Stand-in for Bukkit's Wolf.
package org.bukkit.entity;

public interface Wolf extends LivingEntity {
}
