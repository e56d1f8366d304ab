// Stand-in for libGDX com.badlogic.gdx.math.MathUtils.
package k2;

public final class e_2 {
    /** random */
    public static final i_2 a = new i_2();

    /** clamp */
    public static int b(int value, int min, int max) {
        if (value < min) return min;
        return value > max ? max : value;
    }

    /** clamp */
    public static float b(float value, float min, float max) {
        if (value < min) return min;
        return value > max ? max : value;
    }

    /** cos of radians */
    public static float c(float radians) {
        return (float) Math.cos(radians);
    }

    /** sin of radians */
    public static float g(float radians) {
        return (float) Math.sin(radians);
    }
}
