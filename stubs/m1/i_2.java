// Stand-in for the Universal Tween Engine's object pool: hands out fresh timelines.
package m1;

public class i_2 {
    /** get */
    public Object b() {
        return new c_2();
    }
}
