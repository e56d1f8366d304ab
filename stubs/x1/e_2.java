// Stand-in for libGDX com.badlogic.gdx.graphics.g2d.NinePatch (nothing is drawn).
package x1;

public class e_2 {
    /** color */
    public final w1.a_2 s = new w1.a_2(1, 1, 1, 1);

    public e_2(a0_2 region, int left, int right, int top, int bottom) {
    }
}
