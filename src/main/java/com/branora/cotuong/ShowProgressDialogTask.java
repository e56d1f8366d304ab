/*
 * Shows the activity's single progress dialog with the given message. It creates the dialog on
 * first use and reuses it after that, so DismissProgressTask dismisses the same instance.
 */
package com.branora.cotuong;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import util.FileNameUtils;

public final class ShowProgressDialogTask implements Runnable {
	public final MainActivity activity;
	public final String message;

	public ShowProgressDialogTask(final MainActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
		}
		activity.progressDialog.setMessage(message);
		activity.progressDialog.setIndeterminate(true);
		// Back presses and outside touches do not close it, so it stays until code dismisses it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setCanceledOnTouchOutside(false);
		// The window background is black at alpha 20 of 255, a faint tint.
		activity.progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.argb(20, 0, 0, 0)));
		FileNameUtils.showDialog(activity.progressDialog);
	}
}
