// Stand-in for libGDX com.badlogic.gdx.InputProcessor (with InputAdapter's defaults: nothing handled).
package o1;

public abstract class f_2 {
    /** touchDown */
    public boolean d(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /** touchUp */
    public boolean f(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /** touchDragged */
    public boolean j(int screenX, int screenY, int pointer) {
        return false;
    }

    /** mouseMoved */
    public boolean e(int screenX, int screenY) {
        return false;
    }

    /** scrolled */
    public boolean i(float amountX, float amountY) {
        return false;
    }

    /** keyDown */
    public boolean l(int keycode) {
        return false;
    }

    /** keyUp */
    public boolean m(int keycode) {
        return false;
    }

    /** keyTyped */
    public boolean q(char character) {
        return false;
    }
}
