// Stand-in for the Universal Tween Engine's Quad equations.
package n1;

public abstract class a_2 extends m1.h_2 {
    /** IN */
    public static final a_2 e = new a_2() {
        @Override
        public float compute(float t) {
            return t * t;
        }
    };
    /** OUT */
    public static final b f = new b();
    /** INOUT, the default equation of a tween */
    public static final a_2 g = new a_2() {
        @Override
        public float compute(float t) {
            if ((t *= 2) < 1) return 0.5f * t * t;
            return -0.5f * ((--t) * (t - 2) - 1);
        }
    };

    public static class b extends a_2 {
        @Override
        public float compute(float t) {
            return -t * (t - 2);
        }
    }
}
