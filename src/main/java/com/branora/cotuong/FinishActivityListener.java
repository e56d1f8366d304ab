/*
 * Finishes the main activity when its dialog button is clicked, whatever the button index.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;

  public FinishActivityListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    activity.finish();
  }
}
