/*
 * Acts as a dismiss callback with the same effect as DialogDismissListener. Any dismissal of the
 * dialog it is attached to sets the activity's dialogOpen flag to false.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

/**
 * Clears dialogOpen when the dialog closes.
 */
public final class TurnLockDismissListener implements DialogInterface.OnDismissListener {
    public final MainActivity activity;

    public TurnLockDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface v) {
        activity.dialogOpen = false;
    }
}
