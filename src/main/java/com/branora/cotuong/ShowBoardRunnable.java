/*
 * Shows the overlay view and calls setOverlayVisible(false) when the view exists, then marks the
 * overlay as shown.
 */
package com.branora.cotuong;

import android.view.View;

public final class ShowBoardRunnable implements Runnable {
    public final MainActivity activity;

    public ShowBoardRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.VISIBLE);
            activity.setOverlayVisible(false);
        }
        // This is set even when overlayView is null.
        activity.overlayShown = true;
    }
}
