/*
 * Dialog click handler with an empty body, so the click triggers no action here.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class IgnoreClickListener implements DialogInterface.OnClickListener {
    @Override public void onClick(DialogInterface d, int b) {}
}
