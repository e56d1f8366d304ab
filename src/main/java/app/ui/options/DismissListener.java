/*
 * Dismiss listener whose callback does nothing when a dialog closes.
 */
package app.ui.options;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
