/*
 * Turns on showing hidden captured pieces to the opponent in the loaded Settings, then sets the
 * activity to mode 1 and starts it.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ModeOneClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ModeOneClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The setting is changed before the mode starts, so mode 1 sees it from the beginning.
        Settings.load().setShowHiddenCapturePieceToOpp(true);
        activity.setMode(1);
        activity.startMode(1, true);
    }
}
