/*
 * Refreshes the main activity's UI each time the observed data set reports a change.
 */
package com.branora.cotuong;

import android.database.DataSetObserver;

public final class ActivityCallback extends DataSetObserver {
  public final MainActivity activity;

  public ActivityCallback(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onChanged() {
    activity.refreshUi();
  }
}
