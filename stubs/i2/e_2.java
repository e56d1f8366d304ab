// Stand-in for libGDX com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer: vertices are taken and dropped, nothing is drawn.
package i2;

public class e_2 {
    /** color(packed) */
    public void a(float colorBits) {
    }

    /** vertex(x, y, 0) */
    public void b(float x, float y) {
    }
}
