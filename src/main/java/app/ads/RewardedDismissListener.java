/*
 * Full-screen callback for an interstitial shown with a caller callback. On dismissal or a failed
 * show it clears interstitialAd and passes the callback to finishInterstitial, which runs it only
 * while the activity is active.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adbase.BaseAdManager;

public final class RewardedDismissListener extends FullScreenContentCallback {
    public final AdManager adManager;
    public final BaseAdManager.Callback[] callbacks;

    public RewardedDismissListener(AdManager adManager, BaseAdManager.Callback[] callbacks) {
        this.adManager = adManager;
        this.callbacks = callbacks;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AdmobAds", "Ad showed fullscreen content.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("AdmobAds", "Ad failed to show fullscreen content.");
        adManager.interstitialAd = null;
        AdManager.finishInterstitial(adManager, callbacks[0]);
        // Nulling the shared slot means any later event passes null, so the callback runs at most
        // once.
        callbacks[0] = null;
    }

    @Override
    public void onAdImpression() {
        Log.d("AdmobAds", "Ad recorded an impression.");
    }

    @Override
    public void onAdClicked() {
        Log.d("AdmobAds", "Ad was clicked.");
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        Log.d("AdmobAds", "Ad dismissed fullscreen content.");
        adManager.interstitialAd = null;
        AdManager.finishInterstitial(adManager, callbacks[0]);
        // The dismissal path clears the slot the same way, so a failure followed by a dismissal
        // cannot run the callback twice.
        callbacks[0] = null;
    }
}
