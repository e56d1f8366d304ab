/*
 * Static wrappers that hand values straight to job, notification-action, display-cutout and
 * window-layout APIs, so callers reach these platform calls through one class.
 */
package app.compat;

import android.app.Notification;
import android.app.job.JobInfo;
import android.net.NetworkRequest;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * setForegroundImportant always passes true, and setCutoutMode assigns the
 * layoutInDisplayCutoutMode field directly instead of calling a setter.
 */
final public class BuilderCompat { public static void setForegroundImportant(JobInfo.Builder pInfoBuilder) {pInfoBuilder.setImportantWhileForeground(true);} public static void setRequiredNetwork(JobInfo.Builder pInfoBuilder, NetworkRequest pNetworkRequest) {pInfoBuilder.setRequiredNetwork(pNetworkRequest);} public static void setActionSemantic(Notification.Action.Builder pBuilder, int pSemantic) {pBuilder.setSemanticAction(pSemantic);} public static void readSafeInsetTop(DisplayCutout pCutout) {pCutout.getSafeInsetTop();} public static void readSafeInsetRight(DisplayCutout pCutout) {pCutout.getSafeInsetRight();} public static void setCutoutMode(WindowManager.LayoutParams pParams, int pMode) {pParams.layoutInDisplayCutoutMode = pMode;} }
