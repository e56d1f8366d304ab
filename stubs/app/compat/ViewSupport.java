// Stand-in for androidx.core.view.ViewCompat: its unhandled-key listener callback, as UnhandledKeyListener calls it.
package app.compat;

public final class ViewSupport {
    public interface UnhandledKeyCallback {
        boolean handle();
    }
}
