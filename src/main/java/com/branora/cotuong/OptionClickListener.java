/*
 * Handles a choice list: the chosen index becomes the think level, so index 3 sets level 3 and
 * undoes a move. Index 0 changes nothing, and the dialog is cancelled either way.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class OptionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public OptionClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which != 0) {
            activity.getController().setThinkLevel(which);
            activity.undoMove();
        }
        dialog.cancel();
    }
}
