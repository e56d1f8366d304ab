/*
 * Ad callback that clears the activity's adShowing flag when an ad finishes. If the shared flag in
 * flags[0] was set, it selects square 0 on the game fragment half a second later.
 */
package com.branora.cotuong;

import android.os.Handler;

import app.ads.AdManager;
import util.FileNameUtils;

public final class DelayedRefreshTask extends AdManager.AdCallback {
    public final MainActivity activity;
    public final boolean[] flags;

    public DelayedRefreshTask(MainActivity activity, boolean[] flags) {
        this.activity = activity;
        this.flags = flags;
    }

    @Override
    public final void onFinished() {
        this.activity.adShowing = false;
        if (this.flags[0]) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DelayedRefreshTask delayedRefreshTask = DelayedRefreshTask.this;
                    if (FileNameUtils.isActive(delayedRefreshTask.activity)) {
                        delayedRefreshTask.activity.gameFragment.selectSquare(0);
                    }
                }
            }, 500);
        }
        // The flag is cleared at once, before the delayed task runs, so each set flag yields one
        // delayed selection.
        this.flags[0] = false;
    }
}
