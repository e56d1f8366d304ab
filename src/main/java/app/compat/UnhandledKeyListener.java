/*
 * Adapts the platform unhandled-key listener to a compat callback.
 */
package app.compat;

import android.view.KeyEvent;
import android.view.View;
import androidx.core.view.ViewCompat;

/**
 * The view and key event are not passed on, and the callback's handle() result is returned as the
 * consumed flag.
 */
final public class UnhandledKeyListener implements View.OnUnhandledKeyEventListener { public final ViewCompat.OnUnhandledKeyEventListenerCompat callback; public UnhandledKeyListener(ViewCompat.OnUnhandledKeyEventListenerCompat pCallback) {callback = pCallback;} @Override public final boolean onUnhandledKeyEvent(View v, KeyEvent pEvent) {return callback.handle();} }
