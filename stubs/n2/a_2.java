// Stand-in for libGDX com.badlogic.gdx.scenes.scene2d.Action.
package n2;

public abstract class a_2 {
}
