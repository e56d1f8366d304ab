/*
 * Updates the undo button from a count of undoable moves and the activity's canUndo check; unlike
 * redo, the button is never hidden.
 */
package com.branora.cotuong;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

public final class UndoButtonUpdater implements Runnable {
    public final MainActivity activity;
    public final boolean showText;
    public final int undoCount;

    public UndoButtonUpdater(int undoCount, MainActivity activity, boolean showText) {
        this.activity = activity;
        this.showText = showText;
        this.undoCount = undoCount;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        View findViewById = mainActivity.findViewById(R.id.button_undo);
        if (findViewById != null) {
            // A positive count always enables the button; zero or less disables it only when
            // showText is set, otherwise its earlier state stays.
            if (this.showText) {
                findViewById.setEnabled(this.undoCount > 0);
            }
            if (this.undoCount > 0) {
                findViewById.setEnabled(true);
            }
            // The active image needs both a positive count and canUndo() returning true, so an
            // enabled button can still show the disabled image.
            int i = (this.undoCount <= 0 || !mainActivity.canUndo()) ? R.drawable.button_undo_dis : R.drawable.button_undo;
            findViewById.setBackground(ContextCompat.DrawableHelper.getDrawable(mainActivity, i));
            // The label, e.g. "U 2", is only changed when showText is set.
            if (this.showText && (findViewById instanceof Button)) {
                ((Button) findViewById).setText(this.undoCount > 0 ? "U " + this.undoCount : mainActivity.getString(R.string.button_undo));
            }
            if (this.undoCount > 0) {
                Drawable background = findViewById.getBackground();
                if (background != null) {
                    // Multiplying by opaque white leaves the image unchanged.
                    background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }
}
