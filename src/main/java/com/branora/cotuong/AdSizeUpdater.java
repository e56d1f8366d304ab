/*
 * Applies a banner height in dp to the ad manager. A negative height disables the banner and hides
 * it. A non-negative height enables it, but only the first one seen while the stored ratio is
 * negative picks an ad size and loads the banner.
 */
package com.branora.cotuong;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

import app.ads.AdManager;

public final class AdSizeUpdater implements Runnable {
    public final MainActivity activity;
    public final float adHeightDp;

    public AdSizeUpdater(MainActivity activity, float adHeightDp) {
        this.activity = activity;
        this.adHeightDp = adHeightDp;
    }

	@Override
	public final void run() {
		boolean enabled = this.adHeightDp >= 0.0f;
		this.activity.bannerEnabled = enabled;
		float nextBannerRatio = this.adHeightDp;
		AdManager adManager = this.activity.adManager;
		if (adManager != null) {
			if (!(nextBannerRatio < 0.0f)) {
				// The banner size is only chosen when a height is set for the first time
				boolean firstHeight = false;
				// A negative height is never written to adManager.bannerRatio. So once a height is
				// stored, later calls only update the ratio and never reload the banner.
				if (adManager.bannerRatio < 0.0f && nextBannerRatio >= 0.0f) {
					firstHeight = true;
				}
				adManager.bannerRatio = nextBannerRatio;
				if (firstHeight) {
					BaseAdView adView = adManager.bannerView;
					Activity activity = adManager.activity;
					Display display = activity.getWindowManager().getDefaultDisplay();
					DisplayMetrics outMetrics = new DisplayMetrics();
					display.getMetrics(outMetrics);
					float density = outMetrics.density;
					int widthPixels = outMetrics.widthPixels;
					// Width in dp is pixels over density, e.g. 1080 px at density 3 gives 360 dp.
					AdSize size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity,
							(int) ((float) widthPixels / density));
					activity = adManager.activity;
					nextBannerRatio = density * adManager.bannerRatio;
					int adaptiveHeight = size.getHeightInPixels(activity);
					// The limit is the allowed height in pixels: density 2 and 60 dp give 120, so
					// a 100 px adaptive banner fits, while a zero or taller one falls back to
					// AdSize.BANNER.
					if (adaptiveHeight > 0 && (float) adaptiveHeight <= nextBannerRatio) {
						adView.setAdSize(size);
					} else {
						adView.setAdSize(AdSize.BANNER);
					}
					adManager.loadBannerAd();
				}
			}
		}
		if ((adManager = this.activity.adManager) != null && !this.activity.bannerEnabled) {
			adManager.setBannerVisible(false);
		}
	}
}
