// Stand-in for the Universal Tween Engine's Linear equation.
package n1;

public abstract class c_2 extends m1.h_2 {
    /** INOUT */
    public static final c_2 e = new c_2() {
        @Override
        public float compute(float t) {
            return t;
        }
    };
}
