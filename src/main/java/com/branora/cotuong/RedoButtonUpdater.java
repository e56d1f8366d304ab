/*
 * Brings the redo button in line with a count of redoable moves; it does nothing when the layout
 * has no such view.
 */
package com.branora.cotuong;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

public final class RedoButtonUpdater implements Runnable {
    public final MainActivity activity;
    public final int redoCount;

    public RedoButtonUpdater(MainActivity activity, int redoCount) {
        this.activity = activity;
        this.redoCount = redoCount;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        View findViewById = mainActivity.findViewById(R.id.button_redo);
        if (findViewById != null) {
            // A positive count enables the button, uses the active image and labels it like "R 3";
            // zero or less disables it, uses the disabled image and shows the default label.
            findViewById.setEnabled(this.redoCount > 0);
            // A count of 0 hides the button and frees its space.
            findViewById.setVisibility(this.redoCount > 0 ? View.VISIBLE : View.GONE);
            findViewById.setBackground(ContextCompat.DrawableHelper.getDrawable(mainActivity, this.redoCount > 0 ? R.drawable.button_redo : R.drawable.button_redo_dis));
            if (findViewById instanceof Button) {
                ((Button) findViewById).setText(this.redoCount > 0 ? "R " + this.redoCount : mainActivity.getString(R.string.button_redo));
            }
            // The filter goes on the background just set, and only for a positive count; the
            // disabled image is not touched.
            if (this.redoCount > 0) {
                Drawable background = findViewById.getBackground();
                if (background != null) {
                    // Multiplying by opaque white leaves the image unchanged.
                    background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
                }
            }
        }
    }
}
