// Stand-in for libGDX com.badlogic.gdx.graphics.Color (r, g, b, a in 0..1).
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1, 1, 1, 1);
    public static final Color LIGHT_GRAY = new Color(0xbfbfbfff);
    public static final Color GRAY = new Color(0x7f7f7fff);
    public static final Color DARK_GRAY = new Color(0x3f3f3fff);
    public static final Color BLACK = new Color(0, 0, 0, 1);
    public static final Color RED = new Color(1, 0, 0, 1);

    public float r, g, b, a;

    public Color() {
    }

    public Color(float r, float g, float b, float a) {
        set(r, g, b, a);
    }

    public Color(Color color) {
        set(color);
    }

    /**
     * This constructor is package-private here, while libGDX's Color(int rgba8888) is public.
     */
    Color(int rgba8888) {
        this(((rgba8888 & 0xff000000) >>> 24) / 255f, ((rgba8888 & 0x00ff0000) >>> 16) / 255f,
                ((rgba8888 & 0x0000ff00) >>> 8) / 255f, (rgba8888 & 0x000000ff) / 255f);
    }

    /** Clamped to 0..1 */
    public Color set(float r, float g, float b, float a) {
        this.r = Math.min(1, Math.max(0, r));
        this.g = Math.min(1, Math.max(0, g));
        this.b = Math.min(1, Math.max(0, b));
        this.a = Math.min(1, Math.max(0, a));
        return this;
    }

    public Color set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
        return this;
    }

    /** The colour packed as ABGR in a float */
    public float toFloatBits() {
        int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | ((int) (255 * r));
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
