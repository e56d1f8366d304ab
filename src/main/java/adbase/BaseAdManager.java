package adbase;

import android.app.Activity;

/**
 * What every ad manager holds: the activity the ads show in and the (hidden) unit ids.
 */
public class BaseAdManager {
    public Activity activity;
    public String interstitialUnitId;
    public String rewardedUnitId;

    public interface Callback {
        void onComplete();
    }
}
