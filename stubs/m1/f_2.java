// Stand-in for the Universal Tween Engine's TweenCallback, called when a tween or timeline completes.
package m1;

public abstract class f_2 {
    public abstract void a(a_2 source);
}
