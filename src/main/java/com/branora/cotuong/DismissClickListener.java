/*
 * Acts as a dialog button handler that just closes the dialog, whichever button was pressed.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dlg, int buttonsci) {
        dlg.dismiss();
    }
}
