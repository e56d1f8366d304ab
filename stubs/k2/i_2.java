// Stand-in for libGDX com.badlogic.gdx.math.RandomXS128: java.util.Random does the work.
package k2;

public class i_2 extends java.util.Random {
}
