package com.branora.cotuong;

import android.content.DialogInterface;

/**
 * Does nothing; AlertDialog buttons dismiss the dialog themselves.
 */
public final class DismissClickListener2 implements DialogInterface.OnClickListener {
    public DismissClickListener2() {}

    public void onClick(DialogInterface d, int w) {
    }
}
