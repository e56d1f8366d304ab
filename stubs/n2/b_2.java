// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Actor (a menu): colour and actions.
package n2;

import java.util.ArrayList;

public class b_2 {
    /** color */
    public final w1.a_2 j = new w1.a_2(1, 1, 1, 1);
    final ArrayList<a_2> actions = new ArrayList<>();

    /** clearActions */
    public void d() {
        actions.clear();
    }

    /** addAction */
    public void b(a_2 action) {
        actions.add(action);
    }
}
