// Stand-in for the Universal Tween Engine's Tween: moves a target's values (read and written through its registered accessor) to the target values, along the waypoints.
package m1;

import java.util.HashMap;

public class d extends a_2 {
    /** waypointsLimit */
    public static int F = 0;
    /** combinedAttrsLimit */
    public static int E = 3;
    /** registeredAccessors */
    public static final HashMap<Class<?>, e_2> H = new HashMap<>();

    Object target;
    int type;
    e_2 accessor;
    int combinedAttrsCount;
    /** equation */
    public h_2 v;
    /** targetValues */
    public final float[] A = new float[E];
    /** waypoints, combinedAttrsLimit values each */
    public final float[] B = new float[F * E];
    /** waypointsCount */
    public int y;
    final float[] startValues = new float[E];
    final float[] buffer = new float[E];
    final float[] path = new float[F + 2];

    /** Tween.to */
    public static d p(Object target, int type, float duration) {
        d tween = new d();
        if (duration < 0) throw new RuntimeException("Duration can't be negative");
        tween.target = target;
        tween.type = type;
        tween.duration = duration;
        tween.v = n1.a_2.g;
        return tween;
    }

    @Override
    a_2 build() {
        if (target == null) return this;
        for (Class<?> c = target.getClass(); c != null && accessor == null; c = c.getSuperclass()) accessor = H.get(c);
        if (accessor == null && target instanceof e_2) accessor = (e_2) target;
        if (accessor == null) throw new RuntimeException("No TweenAccessor was found for the target");
        combinedAttrsCount = accessor.a(target, type, buffer);
        if (combinedAttrsCount > E) throw new RuntimeException("You cannot combine more than " + E + " attributes in a tween.");
        return this;
    }

    @Override
    void initializeOverride() {
        if (target == null) return;
        accessor.a(target, type, startValues);
    }

    @Override
    void updateOverride(int step, int lastStep, boolean iterationStep, float delta) {
        if (target == null || v == null) return;
        if (!iterationStep && step != lastStep) {
            accessor.b(target, type, step > lastStep ? A : startValues);
            return;
        }
        if (duration < 0.00000000001f) {
            accessor.b(target, type, delta > -0.00000000001f ? startValues : A);
            return;
        }
        float t = v.compute(currentTime / duration);
        for (int i = 0; i < combinedAttrsCount; i++) {
            if (y == 0) {
                buffer[i] = startValues[i] + t * (A[i] - startValues[i]);
            } else {
                path[0] = startValues[i];
                path[1 + y] = A[i];
                for (int w = 0; w < y; w++) path[w + 1] = B[w * combinedAttrsCount + i];
                buffer[i] = catmullRom(t, path, y + 2);
            }
        }
        accessor.b(target, type, buffer);
    }

    @Override
    void forceStartValues() {
        if (target != null) accessor.b(target, type, startValues);
    }

    @Override
    void forceEndValues() {
        if (target != null) accessor.b(target, type, A);
    }

    /** TweenPaths.catmullRom */
    static float catmullRom(float t, float[] points, int count) {
        int segment = (int) Math.floor((count - 1) * t);
        segment = Math.max(segment, 0);
        segment = Math.min(segment, count - 2);
        t = t * (count - 1) - segment;
        if (segment == 0) return spline(points[0], points[0], points[1], points[2], t);
        if (segment == count - 2) return spline(points[count - 3], points[count - 2], points[count - 1], points[count - 1], t);
        return spline(points[segment - 1], points[segment], points[segment + 1], points[segment + 2], t);
    }

    static float spline(float a, float b, float c, float d, float t) {
        float t1 = (c - a) * 0.5f;
        float t2 = (d - b) * 0.5f;
        float h1 = 2 * t * t * t - 3 * t * t + 1;
        float h2 = -2 * t * t * t + 3 * t * t;
        float h3 = t * t * t - 2 * t * t + t;
        float h4 = t * t * t - t * t;
        return b * h1 + c * h2 + t1 * h3 + t2 * h4;
    }
}
