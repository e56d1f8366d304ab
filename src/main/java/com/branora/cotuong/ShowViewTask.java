/*
 * Makes the activity's main panel visible when run; View.VISIBLE undoes either INVISIBLE or GONE.
 */
package com.branora.cotuong;

import android.view.View;

public final class ShowViewTask implements Runnable {
	public final MainActivity activity;
	public ShowViewTask(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.mainPanel.setVisibility(View.VISIBLE);
	}
}
