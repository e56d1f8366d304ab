/*
 * Manages a banner, one interstitial and one rewarded ad for the activity held by BaseAdManager,
 * and skips every load while ConsentHolder.status is UNKNOWN. Interstitials go from
 * loadInterstitial, whose asynchronous callback stores the ad, to showInterstitial, which shows a
 * progress dialog and starts a DelayedShowTimer. When the timer finishes, it rechecks
 * canShowInterstitial, updates showCount and lastShowTime, and shows the ad with a listener. That
 * listener later calls finishInterstitial, which clears the ad, dismisses the dialog, requests the
 * next interstitial and runs the caller's callback. The timer and listeners read and write this
 * class's public fields directly.
 */
package app.ads;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import adbase.BaseAdManager;
import adbase.ConsentHolder;
import codec.StringCodec;
import util.FileNameUtils;

/**
 * Interstitials are loaded at most once per 30 s and shown at least 3 minutes apart. Both stop for
 * good once showCount reaches 500000, which goes up by one per show.
 */
public final class AdManager extends BaseAdManager {
    public AdView bannerView = null;
    public RewardedAd rewardedAd = null;
    public InterstitialAd interstitialAd;
    /**
     * Epoch ms of the last shown interstitial, set by DelayedShowTimer; 0 lets the first show pass
     * the 3-minute gap.
     */
    public long lastShowTime = 0;
    /**
     * Set when a request is sent, not when it succeeds, so a failed load still blocks non-forced
     * loads for 30 s.
     */
    public long lastLoadTime = 0;
    public int showCount = 0;
    /**
     * Stays negative until assigned elsewhere, and loadBannerAd does nothing while it is below 0.
     */
    public float bannerRatio = -1f;
    /**
     * Delay the current delayTimer was built for; showInterstitial compares it to 1500 to decide
     * whether to reuse that timer.
     */
    public long delayMillis;
    public boolean paused;

    /**
     * Must be assigned before showInterstitial, which calls isShowing() on it with no null check.
     */
    public ProgressDialog progressDialog;
    public FullScreenListener fullScreenListener;
    public DelayedShowTimer delayTimer;

    /**
     * Callback from the latest showInterstitial call, read by DelayedShowTimer when it finishes; a
     * later call replaces it.
     */
    public BaseAdManager.Callback pendingCallback;

    public static abstract class AdCallback {
        public abstract void onFinished();
    }

    /**
     * The ad is cleared even when the activity is inactive, but the dialog dismissal, the reload
     * and the callback happen only while it is active, so the callback can be dropped. The reload
     * is not forced, so within 30 s of the last request it does nothing and a later
     * canShowInterstitial call retries.
     */
    public static void finishInterstitial(AdManager adManager, Callback callback) {
        adManager.interstitialAd = null;
        if (FileNameUtils.isActive(adManager.activity)) {
            try {
                // A failed dismissal is swallowed so that the reload and the callback still run.
                if (adManager.progressDialog != null && adManager.progressDialog.isShowing())
                    adManager.progressDialog.dismiss();
            } catch (Exception e) {
                // ignore dismiss failures
            }
            adManager.loadInterstitial(false);
            if (callback != null) {
                callback.onComplete();
            }
        }
    }

    public static AdRequest createAdRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Adds npa=1 through the AdMob adapter extras, so the request asks for non-personalized
        // ads.
        if (ConsentHolder.status == ConsentStatus.NON_PERSONALIZED) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        return adRequestBuilder.build();
    }

    public AdManager() {
    }

    public void loadBannerAd() {
        if (ConsentHolder.status == ConsentStatus.UNKNOWN)
            return;
        else if (bannerView == null)
            return;
        else if (bannerRatio < 0)
            return;

        bannerView.loadAd(createAdRequest());
    }

    /**
     * force skips the 30-second throttle and the already-loaded check, but not the consent, unit
     * id or showCount limits.
     */
    public void loadInterstitial(boolean force) {
        if (ConsentHolder.status == ConsentStatus.UNKNOWN)
            return;
        if (interstitialUnitId == null)
            return;
        if (!force) {
            // This is the number of whole 30-second periods since the last request: 29999 ms gives
            // 0 and returns, while 30000 ms gives 1 and loads.
            final long secondsSinceLast = (System.currentTimeMillis() - lastLoadTime) / 30000L;
            if (secondsSinceLast < 1)
                return;
        }
        if (showCount >= 500000) {
            return;
        }
        if (!force && interstitialAd != null)
            return;
        lastLoadTime = System.currentTimeMillis();
        AdRequest adRequest = createAdRequest();
        InterstitialAd.load(activity, StringCodec.decode(interstitialUnitId), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                Log.i("AdmobAds", "onAdLoaded");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("AdmobAds", loadAdError.toString());
                interstitialAd = null;
            }
        });
    }

    public void loadRewardedAd(boolean force) {
        if (ConsentHolder.status == ConsentStatus.UNKNOWN)
            return;
        if (rewardedUnitId == null)
            return;
        // There is no time throttle here; a non-forced call loads whenever no rewarded ad is held.
        if (!force && rewardedAd != null)
            return;
        rewardedAd = null;
        AdRequest adRequest = createAdRequest();
        StringCodec.decode(rewardedUnitId);
        RewardedAd.load(activity, StringCodec.decode(rewardedUnitId), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                rewardedAd = ad;
                Log.d("AdmobAds", "RewardedAd Ad was loaded.");
            }
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                Log.d("AdmobAds", loadAdError.toString());
                rewardedAd = null;
            }
        });
    }

    /**
     * When no ad is held, this also starts a non-forced load, so a false result can prepare an ad
     * for a later call.
     */
    public boolean canShowInterstitial() {
        if (paused)
            return false;
        if (interstitialUnitId == null)
            return false;
        if (showCount >= 500000) {
            return false;
        }
        if (interstitialAd == null) {
            loadInterstitial(false);
            return false;
        }
        // don't show interstitial too frequently
        final long minutesSinceLast = (System.currentTimeMillis() - lastShowTime) / 180000L;
        // 179999 ms since the last show divides to 0 and blocks; 180000 ms gives 1 and passes.
        if (minutesSinceLast < 1) {
            return false;
        }
        return true;
    }

    public void setBannerVisible(boolean visible) {
        if (bannerView == null)
            return;
        bannerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The callback runs at once when no show is possible; otherwise it is stored in
     * pendingCallback and run later by the timer or the dismiss listener.
     */
    public void showInterstitial(final Callback callback) {
        if (!canShowInterstitial()) {
            callback.onComplete();
            return;
        }
        // an existing timer is reused only if it was set up for the same delay
        boolean refresh = true;
        if (delayTimer != null) {
            delayTimer.cancel();
            // Once a call has set delayMillis to 1500, later calls cancel and restart the same
            // timer instead of building a new one.
            refresh = delayMillis != 1500L;
        }
        delayMillis = 1500L;
        pendingCallback = callback;
        if (refresh)
            delayTimer = new DelayedShowTimer(this, 750);
        if (!progressDialog.isShowing())
            progressDialog.show();
        // Calling start() again after cancel() runs the full 1500 ms countdown from the beginning.
        delayTimer.start();
    }
}
