package com.branora.cotuong;

import android.content.DialogInterface;

/**
 * Does nothing; AlertDialog buttons dismiss the dialog themselves.
 */
public final class EmptyClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
