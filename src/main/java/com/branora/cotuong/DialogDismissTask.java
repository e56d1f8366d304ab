/*
 * Cancels the activity's finish dialog once the ad manager's progress dialog is gone. While that
 * progress dialog is showing, it polls by reposting itself on activity.handler every 2000 ms. It
 * does nothing when the activity is not active or no finish dialog is showing.
 */
package com.branora.cotuong;

import util.FileNameUtils;

public final class DialogDismissTask implements Runnable {
    public final MainActivity activity;
    @Override
    public final void run() {
        MainActivity activity = this.activity;
        if(!FileNameUtils.isActive(activity)) return;
        if (activity.finishDialog != null && activity.finishDialog.isShowing()) {
            // Wait while the ad manager still shows its own dialog
            if (activity.adManager != null && activity.adManager.progressDialog != null && activity.adManager.progressDialog.isShowing()) {
                activity.handler.postDelayed(this, 2000);
            } else {
                activity.finishDialog.cancel();
            }
        }
    }

    public DialogDismissTask(MainActivity activity) {
        this.activity = activity;
    }
}
