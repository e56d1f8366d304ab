/*
 * Runs only while the held activity is still active. It loads the banner, interstitial and
 * rewarded ads through the AdManager, then calls onAdsReady.
 */
package com.branora.cotuong;

import app.ads.AdManager;
import app.ui.options.ActivityHolder;
import util.FileNameUtils;

public final class ReadyCheckRunnable implements Runnable {

    public final ActivityHolder holder;

    public ReadyCheckRunnable(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (FileNameUtils.isActive(holder.activity)) {
            AdManager adManager = holder.activity.adManager;
            if (adManager != null) {
                // The three loads run under the AdManager's lock, so they do not interleave with
                // other code synchronized on it.
                synchronized (adManager) {
                    AdManager ads = holder.activity.adManager;
                    ads.loadBannerAd();
                    ads.loadInterstitial(true);
                    ads.loadRewardedAd(true);
                }
            }
            // onAdsReady is still called when there is no AdManager.
            holder.activity.onAdsReady();
        }
    }
}
