/*
 * Keeps two wall-clock timestamps in private SharedPreferences, for the last server fetch and the
 * last update prompt, and turns them into yes/no throttling decisions. The setters store the
 * current time. The should-methods compare it with the stored value against a fixed interval. A
 * missing key reads as 0, which always counts as "long ago". A timestamp later than now always
 * allows the action.
 */
package com.branora.appinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PrefsHelper {
    private static final String TAG = "PrefsHelper";
    private static final String PREFS_NAME = "AppUpdatePrefs";
    private static final String KEY_LAST_FETCH_UPDATE_TIMESTAMP = "lastFetchUpdateTimestamp";
    private static final String KEY_LAST_SHOW_UPDATE_TIMESTAMP = "lastShowUpdateTimestamp";
    /**
     * 60,000 ms, the shortest gap between two server fetches.
     */
    private static final long MIN_FETCH_INTERVAL_MS = 1 * 60 * 1000;
    /**
     * 604,800,000 ms (7 days); this still fits in an int, so the int multiplication does not
     * overflow.
     */
    private static final long NORMAL_UPDATE_INTERVAL_MS = 7 * 24 * 60 * 60 * 1000;
    /**
     * 86,400,000 ms (1 day), so important updates can be shown seven times as often as normal
     * ones.
     */
    private static final long IMPORTANT_UPDATE_INTERVAL_MS = 1 * 24 * 60 * 60 * 1000;

    private SharedPreferences sharedPreferences;
    /**
     * One editor is created up front and reused by both setters; apply() persists asynchronously,
     * so the value can be read back at once, but the disk write may finish later.
     */
    private SharedPreferences.Editor editor;

    public PrefsHelper(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        sharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }
    
    private long getLastFetchTimestamp() {
        return sharedPreferences.getLong(KEY_LAST_FETCH_UPDATE_TIMESTAMP, 0);
    }
    
    private long getLastShowUpdateTimestamp() {
        return sharedPreferences.getLong(KEY_LAST_SHOW_UPDATE_TIMESTAMP, 0);
    }
    
    public void setLastFetchToCurrentTime() {
        long newTimestamp = System.currentTimeMillis();
        editor.putLong(KEY_LAST_FETCH_UPDATE_TIMESTAMP, newTimestamp);
        editor.apply();
        Log.d(TAG, "setLastShowUpdateToCurrentTime: Timestamp updated to " + newTimestamp);
    }
    
    public void setLastShowUpdateToCurrentTime() {
        long newTimestamp = System.currentTimeMillis();
        editor.putLong(KEY_LAST_SHOW_UPDATE_TIMESTAMP, newTimestamp);
        editor.apply();
        Log.d(TAG, "setLastShowUpdateToCurrentTime: Timestamp updated to " + newTimestamp);
    }

    public boolean shouldFetchUpdateFromServer() {
        long currentTime = System.currentTimeMillis();
        // A missing key gives 0, so the first call passes whenever the clock is past 60,000 ms.
        long lastFetchTime = getLastFetchTimestamp();

        // Trường hợp hi hữu: lastFetchTime nằm ở tương lai
        if (lastFetchTime > currentTime) {
            // A stored time in the future, for example after the device clock was set back, would
            // otherwise block fetching until the clock catches up.
            return true; // Cho phép fetch
        }

        // Kiểm tra xem đã qua MIN_FETCH_INTERVAL_MS chưa
        boolean intervalPassed = (currentTime - lastFetchTime) >= MIN_FETCH_INTERVAL_MS;

        if (intervalPassed) {
            Log.d(TAG, "showFetchUpdateFromServer (PrefsHelper): True (time interval passed. Current: " + currentTime + ", lastFetch " + lastFetchTime + ")");
        } else {
            Log.d(TAG, "showFetchUpdateFromServer (PrefsHelper): False (time interval NOT passed. Current: " + currentTime + ", lastFetch: " + lastFetchTime + ")");
        }
        return intervalPassed;
    }

    public boolean shouldShowUpdate(boolean isImportant) {
        long currentTime = System.currentTimeMillis();
        long lastShowTime = getLastShowUpdateTimestamp();
        // This future-timestamp check runs before the interval is chosen, so it returns without
        // logging.
        if (lastShowTime > currentTime) {
            return true;
        }

        long minInterval;
        if (isImportant) {
            minInterval = IMPORTANT_UPDATE_INTERVAL_MS;
            Log.d(TAG, "shouldShowUpdate (PrefsHelper): Checking for IMPORTANT update. Interval: " + minInterval + "ms");
        } else {
            minInterval = NORMAL_UPDATE_INTERVAL_MS;
            Log.d(TAG, "shouldShowUpdate (PrefsHelper): Checking for NORMAL update. Interval: " + minInterval + "ms");
        }

        // Nếu chưa bao giờ hiển thị 
        if (lastShowTime == 0) {
            Log.d(TAG, "shouldShowUpdate (PrefsHelper): True (lastShowTime is 0, first time or prefs cleared)");
            return true;
        }

        // Example: lastShow=0 is handled above; lastShow=T and now=T+2 days gives true for an
        // important update and false for a normal one.
        boolean intervalPassed = (currentTime - lastShowTime) >= minInterval;
        if (intervalPassed) {
            Log.d(TAG, "shouldShowUpdate (PrefsHelper): True (time interval passed. Current: " + currentTime + ", LastShow: " + lastShowTime + ")");
        } else {
            Log.d(TAG, "shouldShowUpdate (PrefsHelper): False (time interval NOT passed. Current: " + currentTime + ", LastShow: " + lastShowTime + ")");
        }
        return intervalPassed;
    }
}
