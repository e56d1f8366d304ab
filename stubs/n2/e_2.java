// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Group.
package n2;

import java.util.ArrayList;

public class e_2 {
    final ArrayList<b_2> children = new ArrayList<>();

    /** addActor */
    public void l(b_2 actor) {
        children.add(actor);
    }

    void clearChildren() {
        children.clear();
    }
}
