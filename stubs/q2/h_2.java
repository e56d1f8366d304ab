// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable (nothing is drawn).
package q2;

public class h_2 {
    public h_2(x1.e_2 patch) {
    }

    /** draw */
    public void g(x1.k_2 batch, float x, float y, float width, float height) {
    }
}
