/*
 * Turns on showing hidden captured pieces to the opponent in the loaded Settings, then sets the
 * activity to mode 2 and starts it.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ModeTwoClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ModeTwoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The setting is changed before the mode starts, so mode 2 sees it from the beginning.
        Settings.load().setShowHiddenCapturePieceToOpp(true);
        activity.setMode(2);
        activity.startMode(2, true);
    }
}
