/*
 * Sets the activity's progress bar from a fractional progress value when run, and skips the update
 * while the bar is null.
 */
package com.branora.cotuong;

import android.widget.ProgressBar;

public final class ProgressBarUpdater implements Runnable {
  public final MainActivity activity;
  /**
   * A fraction that run scales by 100 to get the bar's integer progress.
   */
  public final float progress;

  public ProgressBarUpdater(MainActivity activity, float progress) {
    this.activity = activity;
    this.progress = progress;
  }

  @Override
  public final void run() {
    ProgressBar progressBar = activity.progressBar;
    if (progressBar != null) {
      // progress is a fraction; 0.375 becomes 37, since the cast truncates.
      progressBar.setProgress((int)(progress * 100f));
    }
  }
}
