/*
 * Dialog button handler that sets the main activity to mode 5 and starts that mode, passing false
 * as the second flag.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ModeFiveClickListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public ModeFiveClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MainActivity activity = this.activity;
    activity.setMode(5);
    activity.startMode(5, false);
  }
}
