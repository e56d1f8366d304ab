/*
 * Computes totalSteps divided by divisor as a float and posts it to a ProgressBarUpdater on the UI
 * thread.
 */
package com.branora.cotuong;

public final class ProgressUpdateRunnable implements Runnable {
    public final MainActivity activity;
    public final int divisor;

    public ProgressUpdateRunnable(MainActivity activity, int divisor) {
        this.activity = activity;
        this.divisor = divisor;
    }

    @Override
    public void run() {
        // Float division keeps fractions, so 3 over 4 gives 0.75; a zero divisor gives Infinity,
        // or NaN when totalSteps is also 0.
        float p = (float) activity.totalSteps / (float) divisor;
        activity.runOnUiThread(new ProgressBarUpdater(activity, p));
    }
}
