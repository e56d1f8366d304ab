// Stand-in for androidx.core.view.ViewCompat: its unhandled-key listener callback, as UnhandledKeyListener calls it.
package androidx.core.view;

public final class ViewCompat {
    public interface OnUnhandledKeyEventListenerCompat {
        boolean handle();
    }
}
