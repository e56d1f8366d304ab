// Stand-in for Google Mobile Ads com.google.android.gms.ads.BaseAdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseAdView extends FrameLayout {
    AdSize adSize;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** No ad network serves this build, so every banner request ends in no fill and the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
