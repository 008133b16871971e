// Stand-in for Bukkit's Giant.
package org.bukkit.entity;

public interface Giant extends LivingEntity {
}
