// Stand-in for libGDX com.badlogic.gdx.math.MathUtils.
package com.badlogic.gdx.math;

public final class MathUtils {
    public static final RandomXS128 random = new RandomXS128();

    public static int clamp(int value, int min, int max) {
        if (value < min) return min;
        return value > max ? max : value;
    }

    public static float clamp(float value, float min, float max) {
        if (value < min) return min;
        return value > max ? max : value;
    }

    /** cos of radians */
    public static float cos(float radians) {
        // Exact here; libGDX reads sin and cos from a lookup table.
        return (float) Math.cos(radians);
    }

    /** sin of radians */
    public static float sin(float radians) {
        return (float) Math.sin(radians);
    }
}
