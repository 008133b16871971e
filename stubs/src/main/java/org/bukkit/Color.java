// Stand-in for Bukkit's Color.
package org.bukkit;

public final class Color {
	private final int red, green, blue;

	private Color(int red, int green, int blue) { this.red = red; this.green = green; this.blue = blue; }

	public static Color fromRGB(int red, int green, int blue) {
		if ((red | green | blue) < 0 || red > 255 || green > 255 || blue > 255)
			throw new IllegalArgumentException("Colour values must be 0 to 255");
		return new Color(red, green, blue);
	}

	/**
	 * Prints red,green,blue here, unlike Bukkit's Color.
	 */
	@Override
	public String toString() { return red + "," + green + "," + blue; }
}
