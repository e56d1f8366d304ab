// Stand-in for libGDX com.badlogic.gdx.utils.Scaling.
package r2;

public class a0_2 {
    /** stretch */
    public static final a0_2 b = new a0_2();
}
