package com.branora.cotuong;

import android.content.DialogInterface;

/**
 * Does nothing. AlertDialog still closes itself after the button is pressed.
 */
public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int i) {
    }
}
