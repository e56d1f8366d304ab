// Stand-in for the Universal Tween Engine's TweenEquation (an easing curve).
package m1;

public abstract class h_2 {
    /** compute: the eased value of t in 0..1 */
    public abstract float compute(float t);
}
