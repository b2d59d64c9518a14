// Stand-in for Minecraft's Mth: math helpers.
package net.minecraft.util;

public final class Mth {
	public static final float PI = (float) Math.PI;
	public static final float HALF_PI = PI / 2;

	private Mth() {
	}

	/**
	 * Exact here, unlike Minecraft's table lookup, which gives approximate values.
	 */
	public static float sin(float a) {
		return (float) Math.sin(a);
	}

	public static float cos(float a) {
		return (float) Math.cos(a);
	}

	public static int floor(double v) {
		return (int) Math.floor(v);
	}

	public static int clamp(int v, int min, int max) {
		return Math.min(Math.max(v, min), max);
	}

	public static float clamp(float v, float min, float max) {
		return Math.min(Math.max(v, min), max);
	}

	public static double clamp(double v, double min, double max) {
		return Math.min(Math.max(v, min), max);
	}

	public static double lerp(double t, double a, double b) {
		return a + t * (b - a);
	}

	public static float lerp(float t, float a, float b) {
		return a + t * (b - a);
	}

}
