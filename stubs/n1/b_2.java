// Stand-in for the Universal Tween Engine's Cubic equations.
package n1;

public abstract class b_2 extends m1.h_2 {
    /** INOUT */
    public static final a e = new a();

    public static class a extends b_2 {
        @Override
        public float compute(float t) {
            if ((t *= 2) < 1) return 0.5f * t * t * t;
            return 0.5f * ((t -= 2) * t * t + 2);
        }
    }
}
