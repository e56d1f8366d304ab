/*
 * Acts as a dialog click handler that calls tempDisableLimitTime_whenTryToPlay on the saved
 * Settings and sets the activity to mode 2. When the controller exists and is in mode 6, it
 * re-runs the controller from its current FEN with match params for mode 2 and restoring set.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class PlayClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int buttonsci) {
        Settings.load().tempDisableLimitTime_whenTryToPlay();
        MainActivity main = activity;
        main.setMode(2);
        // The null check runs first, so a missing controller skips the restart rather than
        // throwing.
        if ((main.getController() != null) && (main.getController().mode == 6)) {
            main.getController().setMatchParams(2, main.getController().getFen(), null, false, false, 0);
            main.getController().restoring = true;
            main.getController().start(null, false, null);
        }
    }
}
