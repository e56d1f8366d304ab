/*
 * Acts as a dialog click handler that shows the activity's rewarded ad. The ad's full-screen
 * callback and reward listener both report to the given callback. When no ad is loaded, the click
 * only logs and returns.
 */
package com.branora.cotuong;

import android.content.DialogInterface;
import android.util.Log;

import app.ads.AdManager;
import app.ads.InterstitialDismissListener;
import app.ads.RewardListener;

public final class RewardedAdClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final AdManager.AdCallback rewardCallback;

    @Override
    public final void onClick(DialogInterface sender, int whichButton) {
        AdManager ads = activity.adManager;
        if (ads.rewardedAd == null) {
            Log.d("TAG", "The rewarded ad wasn't ready yet.");
            return;
        }
        ads.rewardedAd.setFullScreenContentCallback(new InterstitialDismissListener(ads, rewardCallback));
        // The ad is shown on the AdManager's own activity, not on the one held here.
        ads.rewardedAd.show(ads.activity, new RewardListener(rewardCallback));
    }

    /**
     * The DelayedRefreshTask is stored as the AdManager.AdCallback that the ad listeners report
     * to.
     */
    public RewardedAdClickListener(MainActivity activity, DelayedRefreshTask callback) {
        this.activity = activity;
        this.rewardCallback = callback;
    }
}
