/*
 * Acts as a cancel listener that does nothing, so cancelling adds no action.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dlg) {
    }
}
