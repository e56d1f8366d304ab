// Stand-in for libGDX's Android input (DefaultAndroidInput): hands the backend View's touches to the input processor.
package com.badlogic.gdx.backends.android;

import android.view.MotionEvent;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

public class DefaultAndroidInput implements Input {
    /** the input processor */
    public InputProcessor inputProcessor;
    /** time of the event being handled, in nanoseconds */
    public long eventTime;
    /** whether each pointer is down */
    public final boolean[] buttons = new boolean[20];

    /** Engine coordinates: x and y in pixels from the top left of the View. */
    void onTouch(MotionEvent event) {
        InputProcessor processor;
        synchronized (this) {
            processor = inputProcessor;
        }
        eventTime = event.getEventTime() * 1000000L;
        int action = event.getActionMasked();
        for (int index = 0; index < event.getPointerCount(); index++) {
            boolean moved = action == MotionEvent.ACTION_MOVE;
            boolean cancelled = action == MotionEvent.ACTION_CANCEL;
            if (!moved && !cancelled && index != event.getActionIndex()) continue;
            int pointer = event.getPointerId(index);
            if (pointer >= buttons.length) continue;
            int x = (int) event.getX(index);
            int y = (int) event.getY(index);
            if (moved) {
                if (processor != null) processor.touchDragged(x, y, pointer);
            } else if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                buttons[pointer] = true;
                if (processor != null) processor.touchDown(x, y, pointer, 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || cancelled) {
                buttons[pointer] = false;
                if (processor != null) processor.touchUp(x, y, pointer, 0);
            }
        }
    }
}
