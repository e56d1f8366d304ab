// Stand-in for the Universal Tween Engine's TweenManager: updates its tweens and timelines and drops finished ones.
package m1;

import java.util.ArrayList;

public class g_2 {
    final ArrayList<a_2> objects = new ArrayList<>();

    void add(a_2 object) {
        if (!objects.contains(object)) objects.add(object);
        object.start();
    }

    /** killAll */
    public void a() {
        for (a_2 object : objects) object.kill();
    }

    /** size */
    public int b() {
        return objects.size();
    }

    /** update */
    public void c(float delta) {
        objects.removeIf(a_2::isFinished);
        for (a_2 object : new ArrayList<>(objects)) object.update(delta);
    }
}
