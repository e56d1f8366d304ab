/*
 * Tints a view's background red while it is pressed and clears the tint on release. It does
 * nothing in game mode 0 or when the view has no background. Every path returns false, so the
 * view's own touch handling, clicks included, still runs.
 */
package com.branora.cotuong;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

public final class TouchHighlightListener implements View.OnTouchListener {
    public final MainActivity activity;

    public TouchHighlightListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View v, MotionEvent event) {
        Drawable bg = v.getBackground();
        // Both early exits come before any filter is set, so in mode 0 the background keeps its
        // current tint.
        if (activity.gameMode == 0) return false;
        if (bg == null) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Multiplying by white (all channels full) restores the background. On down, opaque
            // red tints it.
            bg.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
            return false;
        }
        // Other actions, such as moves, leave the current tint unchanged.
        if (event.getAction() != MotionEvent.ACTION_DOWN) return false;
        bg.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
        return false;
    }
}
