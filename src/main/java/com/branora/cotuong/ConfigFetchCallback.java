/*
 * Handles the result of a remote app-config fetch. onError only logs the failure. onSuccess logs
 * the config and compares the server's latest and minimum version names with the installed one
 * through AppVersionHelper. When the server is newer, it posts a ShowUpdateRunnable with
 * runOnUiThread, so the update dialog is built on the UI thread.
 */
package com.branora.cotuong;

import android.util.Log;

import com.branora.appinfo.AppConfigData;
import com.branora.appinfo.AppConfigFetcher;
import com.branora.appinfo.AppVersionHelper;

public final class ConfigFetchCallback implements AppConfigFetcher.FetchCallback {
    public final MainActivity activity;

    public ConfigFetchCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(String detail, Exception e) {
        Log.e("MainActivity", "Failed to fetch config: " + detail, e);
    }

    @Override
    public final void onSuccess(AppConfigData appConfig) {
        MainActivity main = activity;
        Log.i("MainActivity", "Config fetched successfully: " + appConfig.appIdentifier);
        Log.i("MainActivity", "Latest version: " + appConfig.latestVersion);
        Log.i("MainActivity", "Status: " + appConfig.status);
        Log.i("MainActivity", "Config Date: " + (appConfig.configDate != null ? appConfig.configDate.toString() : "null"));

        String currentLocalVersionName = AppVersionHelper.getCurrentVersionName(main);
        Log.i("MainActivity", "currentLocalVersionName: " + currentLocalVersionName);
        int comparison = AppVersionHelper.compareVersionNames(appConfig.latestVersion, currentLocalVersionName);
        // The update is mandatory only when the minimum required version compares above the local
        // version name.
        int comparMin = AppVersionHelper.compareVersionNames(appConfig.minRequiredVersion, currentLocalVersionName);
        boolean isMandatory = comparMin > 0;
        String description = appConfig.releaseNotesSimple;
        // Integer.MIN_VALUE marks a failed comparison. It is only logged, and because it is
        // negative the update dialog is not shown.
        if (comparison == Integer.MIN_VALUE) {
            Log.e("MainActivity", "Không thể so sánh versionName do lỗi định dạng.");
        }
        Log.i("MainActivity", "So sánh VersionName (server vs local): " + comparison +
                (comparison > 0 ? " (Server mới hơn)" : (comparison < 0 ? " (Local mới hơn/Server cũ hơn)" : " (Bằng nhau)")));

        // Only a strictly newer server version leads to the dialog; an equal or older one ends
        // here.
        if (comparison > 0) {
            String id = appConfig.storeId;
            // Falls back to the installed package name when the config gives no store id, whether
            // that id is null or empty.
            if (id == null || id.isEmpty()) {
                id = main.getPackageName();
            }
            Log.i("MainActivity", "Show dialog update app: " + id);
            main.runOnUiThread(new ShowUpdateRunnable(this, isMandatory, id, description));
        }
    }
}
