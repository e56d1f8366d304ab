/*
 * Returns to rootDir, relisting and redrawing the dialog, unless the current path already equals
 * the root path, in which case nothing changes.
 */
package app.filebrowser;

import android.view.View;

public final class SelectRootClickListener implements View.OnClickListener {
	public final FileBrowserDialog browser;

	public SelectRootClickListener (final FileBrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public void onClick (View v) {
		boolean bEqual = false;
		try {
			if (browser.rootDir.getPath().equals(browser.currentDir.getPath())) bEqual = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!bEqual) {
			browser.listDirectory(browser.rootDir);
			browser.showDialog();
		}
	}
}
