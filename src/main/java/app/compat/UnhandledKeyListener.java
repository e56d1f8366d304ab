package app.compat;

import android.view.KeyEvent;
import android.view.View;

final public class UnhandledKeyListener implements View.OnUnhandledKeyEventListener { public final ViewSupport.UnhandledKeyCallback callback; public UnhandledKeyListener(ViewSupport.UnhandledKeyCallback pCallback) {callback = pCallback;} @Override public final boolean onUnhandledKeyEvent(View v, KeyEvent pEvent) {return callback.handle();} }
