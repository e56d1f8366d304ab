// Stand-in for libGDX com.badlogic.gdx.math.Vector3 (only created, never used).
package k2;

public class k_2 {
}
