/*
 * Switches to mode 1 after Settings.load().tempDisableLimitTime_whenTryToPlay() runs. A controller
 * in mode 6 is restarted from its current FEN with mode-1 parameters. restoring is set before
 * start, so CancelDialogHandler's callback shows no end dialog while it stays set.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class TryPlayClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Settings.load().tempDisableLimitTime_whenTryToPlay();
        activity.setMode(1);
        if(activity.getController() != null && activity.getController().mode == 6) {
            activity.getController().setMatchParams(1, activity.getController().getFen(), null, false, false, 0);
            activity.getController().restoring = true;
            activity.getController().start(null, false, null);
        }
    }

    public TryPlayClickListener(MainActivity activity) {
        this.activity = activity;
    }
}
