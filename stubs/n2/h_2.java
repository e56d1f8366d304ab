// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Stage: holds the actors; nothing is drawn.
package n2;

public class h_2 {
    /** root */
    public final e_2 h = new e_2();
    /** viewport */
    public final u2.a_2 e;
    /** actionsRequestRendering */
    public boolean r;

    public h_2(u2.a_2 viewport) {
        e = viewport;
    }

    /** clear */
    public void v() {
        h.clearChildren();
    }

    /** dispose */
    public void a() {
        v();
    }
}
