/*
 * Hides the loading progress bar if it is in the layout. Any nonzero pendingLoadResult is passed
 * to MainActivity.handleLoadResult.
 */
package com.branora.cotuong;

import android.view.View;

public final class HideLoadingRunnable implements Runnable {
    public final MainActivity activity;

    public HideLoadingRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View v = activity.findViewById(R.id.progressBar_libgdx_loading);
        if (v != null) v.setVisibility(View.GONE);
        // Zero means nothing is pending.
        if (activity.pendingLoadResult != 0) {
            MainActivity.handleLoadResult(activity, activity.pendingLoadResult);
        }
        // Resetting after handling means the same result is passed on only once.
        activity.pendingLoadResult = 0;
    }
}
