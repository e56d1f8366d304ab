/*
 * Static pass-through helpers for audio, notification, window-inset and service-binding APIs, each
 * forwarding its arguments to a single platform call.
 */
package app.compat;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.view.WindowInsets;

import java.util.concurrent.Executor;

/**
 * setCapturePolicy always allows capture by all apps, and clearBubbleMetadata always passes null.
 * bindServiceCompat reorders its parameters into bindService's flags-then-executor form, so
 * connection callbacks run on the given executor, and returns bindService's result unchanged.
 */
final public class PlatformCompat { public static void setCapturePolicy(AudioAttributes.Builder pBuilder) {pBuilder.setAllowedCapturePolicy(AudioAttributes.ALLOW_CAPTURE_BY_ALL);} public static void applyOffload(AudioTrack.Builder pBuilder, boolean pOffload) {pBuilder.setOffloadedPlayback(pOffload);} public static void clearBubbleMetadata(Notification.Builder pBuilder) {pBuilder.setBubbleMetadata(null);} public static void setActionContextual(Notification.Action.Builder pBuilder, boolean pContextual) {pBuilder.setContextual(pContextual);} public static void setSystemInsets(WindowInsets.Builder pBuilder, Insets pInsets) {pBuilder.setSystemWindowInsets(pInsets);} public static boolean bindServiceCompat(int pFlags, Context pContext, Intent pIntent, ServiceConnection pConnection, Executor pExecutor) { return pContext.bindService(pIntent, pFlags, pExecutor, pConnection); } }
