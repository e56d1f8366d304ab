/*
 * Dialog button handler that sets the main activity to mode 2 and starts that mode, passing false
 * as the second flag.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ModeSelectListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public ModeSelectListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MainActivity activity = this.activity;
    activity.setMode(2);
    activity.startMode(2, false);
  }
}
