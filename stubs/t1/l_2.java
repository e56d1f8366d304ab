// Stand-in for libGDX com.badlogic.gdx.Input (the declared type of Gdx.input).
package t1;

public interface l_2 {
}
