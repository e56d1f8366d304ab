package com.branora.appinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * A helper class to get current app version information
 * and compare version names.
 */
public class AppVersionHelper {

  private static final String TAG = "AppVersionHelper";

  /**
   * Retrieves the app's version name (e.g., "1.0.3") from the PackageManager.
   *
   * @param context The application context.
   * @return The version name string, or "N/A" if not found.
   */
  public static String getCurrentVersionName(Context context) {
    try {
      // Flags 0 request no extra package data, since only the version fields are read.
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Could not get package info for versionName", e);
      return "N/A";
    }
  }

  /**
   * Retrieves the app's version code (e.g., 13) from the PackageManager.
   *
   * @param context The application context.
   * @return The version code, or -1 if not found.
   */
  public static int getCurrentVersionCode(Context context) {
    try {
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return packageInfo.versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Could not get package info for versionCode", e);
      return -1; // Indicate not found or error
    }
  }

  /**
   * Compares two version name strings numerically.
   * For example, compareVersionNames("1.2", "1.1") returns 1.
   * compareVersionNames("1.2.1", "1.2") returns 1.
   * compareVersionNames("1.2", "1.2") returns 0.
   * compareVersionNames("1.2", "1.2.1") returns -1.
   *
   * @param version1 The first version name string.
   * @param version2 The second version name string.
   * @return 1 if version1 > version2,
   * -1 if version1 < version2,
   * 0 if version1 == version2.
   * Integer.MIN_VALUE if a version part is not a valid integer.
   */
  public static int compareVersionNames(String version1, String version2) {
    // Null sorts below any non-null version, and two nulls are equal.
    if (version1 == null && version2 == null) return 0;
    if (version1 == null) return -1; // Treat null as smaller
    if (version2 == null) return 1;  // Treat null as smaller

    // split drops trailing empty parts, and an empty part elsewhere counts as 0, so "1..2" equals
    // "1.0.2" and "1.2." equals "1.2".
    String[] parts1 = version1.split("\\.");
    String[] parts2 = version2.split("\\.");
    // Missing parts count as 0, so "1.2" and "1.2.0" compare equal.
    int maxLen = Math.max(parts1.length, parts2.length);

    for (int i = 0; i < maxLen; i++) {
      int v1;
      int v2;
      try {
        // Parts such as "2-beta", or numbers beyond int range, yield Integer.MIN_VALUE. Callers
        // must test for it explicitly, because it is also negative and would otherwise read as
        // less-than.
        v1 = (i < parts1.length && !parts1[i].isEmpty()) ? Integer.parseInt(parts1[i]) : 0;
        v2 = (i < parts2.length && !parts2[i].isEmpty()) ? Integer.parseInt(parts2[i]) : 0;
      } catch (NumberFormatException e) {
        Log.e(TAG, "Lỗi phân tích phần của versionName: '" +
              (i < parts1.length ? parts1[i] : "N/A") + "' vs '" +
              (i < parts2.length ? parts2[i] : "N/A") + "' - " + e.getMessage());
        return Integer.MIN_VALUE;
      }

      if (v1 > v2) return 1;
      if (v1 < v2) return -1;
    }
    return 0;
  }
}
