/*
 * Cancels the activity's finish dialog on any touch and returns true to consume the event;
 * finishDialog must be non-null when a touch arrives.
 */
package com.branora.cotuong;

import android.view.MotionEvent;
import android.view.View;

public final class TouchCancelListener implements android.view.View.OnTouchListener {
    public final MainActivity activity;
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.finishDialog.cancel();
        return true;
    }

    public TouchCancelListener(MainActivity activity) {
        this.activity = activity;
    }
}
