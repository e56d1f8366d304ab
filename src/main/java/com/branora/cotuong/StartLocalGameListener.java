/*
 * Acts as a dialog click handler that sets the activity to mode 1 and then starts mode 1, passing
 * false to startMode. The mode is set before startMode runs.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class StartLocalGameListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StartLocalGameListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.setMode(1);
        activity.startMode(1, false);
    }
}
