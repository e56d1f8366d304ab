/*
 * Removes the activity's loading view from the layout with View.GONE; as a view change it must run
 * on the UI thread.
 */
package com.branora.cotuong;

import android.view.View;

public final class HideViewTask implements Runnable {
    public final MainActivity activity;

    public HideViewTask(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        this.activity.loadingView.setVisibility(View.GONE);
    }
}
