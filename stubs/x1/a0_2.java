// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.TextureRegion: a rectangle of a texture.
package x1;

public class a0_2 {
    /** texture */
    public w1.j_2 a;
    /** u, v, u2, v2 */
    public float b, c, d, e;
    /** regionWidth, regionHeight */
    public int f, g;

    public a0_2() {
    }

    public a0_2(w1.j_2 texture) {
        this(texture, 0, 0, texture.q(), texture.m());
    }

    public a0_2(w1.j_2 texture, int x, int y, int width, int height) {
        a = texture;
        float invWidth = 1f / texture.q();
        float invHeight = 1f / texture.m();
        b = x * invWidth;
        c = y * invHeight;
        d = (x + width) * invWidth;
        e = (y + height) * invHeight;
        f = Math.abs(width);
        g = Math.abs(height);
    }

    /** setRegion(TextureRegion) */
    public void c(a0_2 region) {
        a = region.a;
        b = region.b;
        c = region.c;
        d = region.d;
        e = region.e;
        f = region.f;
        g = region.g;
    }
}
