/*
 * Handles a dialog button by switching the activity to mode 3 and then starting that mode with
 * false; the which argument is ignored.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ResetGameClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public ResetGameClickListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setMode(3);
        activity.startMode(3, false);
    }
    
}
