package com.branora.cotuong;

import android.content.DialogInterface;

/**
 * Button with no action; AlertDialog still dismisses on click.
 */
public final class NoOpClickListener2 implements DialogInterface.OnClickListener {
  @Override public final void onClick(DialogInterface dialog, int which) {}
}
