/*
 * Marks the overlay as hidden and hides its view. In any game mode other than 0 it also calls
 * setOverlayVisible(true). Last, it posts a DismissProgressTask to the UI thread.
 */
package com.branora.cotuong;

import android.view.View;

public final class HideBoardRunnable implements Runnable {
    public final MainActivity activity;

    public HideBoardRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.overlayShown = false;
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.GONE);
            if (activity.gameMode != 0) {
                activity.setOverlayVisible(true);
            }
        }
        // This is posted even when overlayView is null.
        activity.runOnUiThread(new DismissProgressTask(activity));
    }
}
