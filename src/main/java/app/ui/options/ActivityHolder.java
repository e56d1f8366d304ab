/*
 * Wraps a MainActivity so listeners can share one reference to it.
 */
package app.ui.options;

import com.branora.cotuong.MainActivity;

public final class ActivityHolder {

    public final MainActivity activity;

    public ActivityHolder(MainActivity activity) {
        this.activity = activity;
    }

}
