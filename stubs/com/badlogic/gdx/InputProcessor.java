// Stand-in for libGDX com.badlogic.gdx.InputProcessor (with InputAdapter's defaults: nothing handled).
package com.badlogic.gdx;

/**
 * Unlike libGDX, where InputProcessor is an interface, this is a class whose methods all return
 * false.
 */
public abstract class InputProcessor {
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public boolean keyDown(int keycode) {
        return false;
    }

    public boolean keyUp(int keycode) {
        return false;
    }

    public boolean keyTyped(char character) {
        return false;
    }
}
