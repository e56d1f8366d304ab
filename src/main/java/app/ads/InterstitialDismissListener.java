/*
 * Full-screen callback for the rewarded ad: on dismissal or a failed show it clears
 * adManager.rewardedAd and calls the stored AdCallback, which must be non-null.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialDismissListener extends FullScreenContentCallback {
    public final AdManager adManager;
    public final AdManager.AdCallback callback;

    public InterstitialDismissListener(AdManager adManager, AdManager.AdCallback callback) {
        this.adManager = adManager;
        this.callback = callback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AdmobAds", "onAdShowedFullScreenContent");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.d("AdmobAds", "onAdFailedToShowFullScreenContent");
        adManager.rewardedAd = null;
        callback.onFinished();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        adManager.rewardedAd = null;
        Log.d("AdmobAds", "onAdDismissedFullScreenContent");
        // Only a dismissal starts a new rewarded load; after a failed show the next load waits for
        // a later loadRewardedAd call.
        adManager.loadRewardedAd(false);
        callback.onFinished();
    }
}
