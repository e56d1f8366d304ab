/*
 * Dialog button listener that does nothing, leaving only the dialog's own dismissal on click.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class DismissOnlyListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
