// Stand-in for libGDX com.badlogic.gdx.graphics.OrthographicCamera (nothing is drawn).
package w1;

public class g_2 {
}
