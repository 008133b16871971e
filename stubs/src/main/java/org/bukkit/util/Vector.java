// Stand-in for Bukkit's Vector.
package org.bukkit.util;

/**
 * Lacks Bukkit's equals, so vectors with equal components compare unequal here.
 */
public class Vector {
	private double x, y, z;

	public Vector() {}
	public Vector(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
	public Vector setY(double y) { this.y = y; return this; }
	public double length() { return Math.sqrt(x * x + y * y + z * z); }
	public Vector subtract(Vector v) { x -= v.x; y -= v.y; z -= v.z; return this; }
	public Vector multiply(double m) { x *= m; y *= m; z *= m; return this; }
	public Vector normalize() { return multiply(1 / length()); }
	@Override
	public Vector clone() { return new Vector(x, y, z); }
	@Override
	public String toString() { return x + "," + y + "," + z; }
}
