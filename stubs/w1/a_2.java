// Stand-in for libGDX com.badlogic.gdx.graphics.Color (r, g, b, a in 0..1).
package w1;

public class a_2 {
    public static final a_2 e = new a_2(1, 1, 1, 1);
    public static final a_2 f = new a_2(0xbfbfbfff);
    public static final a_2 g = new a_2(0x7f7f7fff);
    public static final a_2 h = new a_2(0x3f3f3fff);
    public static final a_2 i = new a_2(0, 0, 0, 1);
    public static final a_2 E = new a_2(1, 0, 0, 1);

    /** r, g, b, a */
    public float a, b, c, d;

    public a_2() {
    }

    public a_2(float r, float g, float b, float a) {
        c(r, g, b, a);
    }

    public a_2(a_2 color) {
        d(color);
    }

    a_2(int rgba8888) {
        this(((rgba8888 & 0xff000000) >>> 24) / 255f, ((rgba8888 & 0x00ff0000) >>> 16) / 255f,
                ((rgba8888 & 0x0000ff00) >>> 8) / 255f, (rgba8888 & 0x000000ff) / 255f);
    }

    /** set(r, g, b, a), clamped to 0..1 */
    public a_2 c(float r, float g, float b, float a) {
        this.a = Math.min(1, Math.max(0, r));
        this.b = Math.min(1, Math.max(0, g));
        this.c = Math.min(1, Math.max(0, b));
        this.d = Math.min(1, Math.max(0, a));
        return this;
    }

    /** set(Color) */
    public a_2 d(a_2 color) {
        a = color.a;
        b = color.b;
        c = color.c;
        d = color.d;
        return this;
    }

    /** toFloatBits: the colour packed as ABGR in a float */
    public float e() {
        int bits = ((int) (255 * d) << 24) | ((int) (255 * c) << 16) | ((int) (255 * b) << 8) | ((int) (255 * a));
        return Float.intBitsToFloat(bits & 0xfeffffff);
    }
}
