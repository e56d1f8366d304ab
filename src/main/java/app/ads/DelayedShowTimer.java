/*
 * Counts down 1500 ms while ignoring the ticks, then shows the pending interstitial if that is
 * still allowed. Otherwise it dismisses the progress dialog and runs the callback at once.
 */
package app.ads;

import android.os.CountDownTimer;

import adbase.BaseAdManager;

public final class DelayedShowTimer extends CountDownTimer {
    public final AdManager adManager;

    public DelayedShowTimer(AdManager adManager, long countDownInterval) {
        super(1500, countDownInterval);
        this.adManager = adManager;
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        final BaseAdManager.Callback callback = adManager.pendingCallback;

        // This is checked again because pausing, the 3-minute gap or a cleared ad can change
        // during the countdown.
        if (adManager.canShowInterstitial()) {
            ++adManager.showCount;
            adManager.lastShowTime = System.currentTimeMillis();
            if (callback != null) {
                // A one-element array lets RewardedDismissListener null the callback after passing
                // it on.
                final BaseAdManager.Callback[] callbacks = new BaseAdManager.Callback[] {callback};
                final RewardedDismissListener dismissListener = new RewardedDismissListener(adManager, callbacks);
                adManager.interstitialAd.setFullScreenContentCallback(dismissListener);
            } else
                adManager.interstitialAd.setFullScreenContentCallback(adManager.fullScreenListener);
            adManager.interstitialAd.show(adManager.activity);
        } else {
            adManager.progressDialog.dismiss();
            if (callback != null)
                callback.onComplete();
        }
    }
}
