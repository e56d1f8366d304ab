// Stand-in for libGDX com.badlogic.gdx.InputMultiplexer: hands each event to its processors in order until one handles it.
package com.badlogic.gdx;

import com.badlogic.gdx.utils.Array;

/**
 * Key, scroll and mouse-move events return false here; libGDX passes them to the processors too.
 */
public class InputMultiplexer extends InputProcessor {
    /** the processors */
    public final Array<InputProcessor> processors = new Array<>();

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < processors.size; i++) if (processors.get(i).touchDown(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        for (int i = 0; i < processors.size; i++) if (processors.get(i).touchUp(screenX, screenY, pointer, button)) return true;
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        for (int i = 0; i < processors.size; i++) if (processors.get(i).touchDragged(screenX, screenY, pointer)) return true;
        return false;
    }
}
