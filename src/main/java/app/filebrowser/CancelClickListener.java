/*
 * Closes the browser's dialog when its cancel button is tapped, without reporting any file to
 * listeners.
 */
package app.filebrowser;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
	public final FileBrowserDialog browser;

	public CancelClickListener (final FileBrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public void onClick (View v) {
		browser.dialog.dismiss();
	}
}
