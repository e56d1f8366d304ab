// Stand-in for the Universal Tween Engine's TweenAccessor: reads and writes a target's tweened values.
package m1;

public interface e_2 {
    /** getValues: fills returnValues and returns how many it filled */
    int a(Object target, int tweenType, float[] returnValues);

    /** setValues */
    void b(Object target, int tweenType, float[] newValues);
}
