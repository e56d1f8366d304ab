/*
 * Dismisses the activity's shared progress dialog, the one ShowProgressDialogTask creates, and
 * does nothing if that dialog has not been created yet.
 */
package com.branora.cotuong;

public final class DismissProgressTask implements Runnable {
	public final MainActivity activity;

	public DismissProgressTask(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}
	}
}
