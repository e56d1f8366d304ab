package com.branora.cotuong;

import android.os.Handler;

import app.ads.AdManager;
import util.FileNameUtils;

/**
 * Ad callback run when an ad closes: it clears adShowing and, if the shared flag is set, cancels
 * the board selection 500 ms later.
 */
public final class DelayedRefreshTask extends AdManager.AdCallback {
    public final MainActivity activity;
    public final boolean[] flags;

    public DelayedRefreshTask(MainActivity mainActivity, boolean[] zArr) {
        this.activity = mainActivity;
        this.flags = zArr;
    }

    @Override
    public final void onFinished() {
        this.activity.adShowing = false;
        boolean[] zArr = this.flags;
        if (zArr[0]) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DelayedRefreshTask delayedRefreshTask = DelayedRefreshTask.this;
                    // The activity may have gone away during the delay, so the selection is
                    // touched only while isActive reports it.
                    if (FileNameUtils.isActive(delayedRefreshTask.activity)) {
                        delayedRefreshTask.activity.gameFragment.selectSquare(0);
                    }
                }
            }, 500);
        }
        // The flag is cleared on every close, so one request gives at most one delayed cancel.
        zArr[0] = false;
    }
}
