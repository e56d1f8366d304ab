// Stand-in for the Universal Tween Engine's Timeline: tweens and timelines run in sequence or in parallel.
package m1;

import java.util.ArrayList;

public class c_2 extends a_2 {
    static final int SEQUENCE = 1, PARALLEL = 2;
    /** the pool timelines come from */
    public static final i_2 w = new i_2();

    final ArrayList<a_2> children = new ArrayList<>();
    /** mode: 1 sequence, 2 parallel */
    public int u;
    /** the timeline being filled */
    public c_2 s;
    c_2 parent;
    boolean built;

    /** createSequence */
    public static c_2 r() {
        c_2 timeline = (c_2) w.b();
        timeline.u = SEQUENCE;
        timeline.s = timeline;
        return timeline;
    }

    /** beginParallel */
    public c_2 p() {
        return begin(PARALLEL);
    }

    /** beginSequence */
    public c_2 q() {
        return begin(SEQUENCE);
    }

    c_2 begin(int mode) {
        if (built) throw new RuntimeException("You can't push anything to a timeline once it is started");
        c_2 timeline = (c_2) w.b();
        timeline.parent = s;
        timeline.u = mode;
        s.children.add(timeline);
        s = timeline;
        return this;
    }

    /** end */
    public c_2 s() {
        if (built) throw new RuntimeException("You can't push anything to a timeline once it is started");
        if (s == this) throw new RuntimeException("Nothing to end...");
        s = s.parent;
        return this;
    }

    /** push */
    public c_2 t(d tween) {
        if (built) throw new RuntimeException("You can't push anything to a timeline once it is started");
        s.children.add(tween);
        return this;
    }

    @Override
    a_2 build() {
        if (built) return this;
        duration = 0;
        for (a_2 child : children) {
            if (child.b < 0) throw new RuntimeException("You can't push an object with infinite repetitions in a timeline");
            child.build();
            if (u == SEQUENCE) {
                float childDelay = duration;
                duration += child.fullDuration();
                child.delay += childDelay;
            } else {
                duration = Math.max(duration, child.fullDuration());
            }
        }
        built = true;
        return this;
    }

    @Override
    a_2 start() {
        super.start();
        for (a_2 child : children) child.start();
        return this;
    }

    @Override
    void initializeOverride() {
    }

    @Override
    void updateOverride(int step, int lastStep, boolean iterationStep, float delta) {
        if (!iterationStep && step > lastStep) {
            for (a_2 child : children) child.update(delta + 1);
            return;
        }
        if (step > lastStep) forceStartValues();
        for (a_2 child : children) child.update(delta);
    }

    @Override
    void forceStartValues() {
        for (int i = children.size() - 1; i >= 0; i--) children.get(i).forceToStart();
    }

    @Override
    void forceEndValues() {
        for (a_2 child : children) child.forceToEnd(duration);
    }
}
