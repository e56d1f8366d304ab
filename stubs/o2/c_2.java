// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.actions.SequenceAction.
package o2;

import java.util.ArrayList;

public class c_2 extends n2.a_2 {
    final ArrayList<n2.a_2> actions = new ArrayList<>();

    /** addAction */
    public void c(n2.a_2 action) {
        actions.add(action);
    }
}
