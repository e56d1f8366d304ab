/*
 * Full-screen callback for interstitials shown without a caller callback. It logs each event, and
 * on dismissal or a failed show it clears interstitialAd and calls finishInterstitial with no
 * callback, which dismisses the dialog and requests the next ad.
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenListener extends FullScreenContentCallback {
    public final AdManager adManager;

    public FullScreenListener(AdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d("AdmobAds", "Ad showed fullscreen content.");
    }

    /**
     * A failed show is handled exactly like a dismissal, so it still leads to a reload.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        Log.e("AdmobAds", "Ad failed to show fullscreen content.");
        adManager.interstitialAd = null;
        AdManager.finishInterstitial(adManager, null);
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
        AdManager.finishInterstitial(adManager, null);
    }
}
