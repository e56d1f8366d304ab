// Stand-in for libGDX com.badlogic.gdx.math.Matrix4 as a projection (nothing is drawn).
package k2;

public class f_2 {
    /** setToOrtho2D(x, 0, width, height) */
    public f_2 e(float x, float width, float height) {
        return this;
    }
}
