/*
 * Handles a tap on a list row. The row's view id indexes entries, and ".." maps to the parent
 * directory. A directory is listed and the dialog redrawn; any other item is reported to the
 * listeners, then the dialog is closed.
 */
package app.filebrowser;

import android.view.View;

import java.io.File;

public final class FileItemClickListener implements View.OnClickListener {
	public final FileBrowserDialog browser;

	public FileItemClickListener (final FileBrowserDialog browser) {
		this.browser = browser;
	}

	@Override
	public void onClick (View v) {
		if (v.getId() >= 0 && v.getId() < browser.entries.length) {
			final String item = browser.entries[v.getId()];
			final File value;
			if (item.equals("..")) {
				value = browser.currentDir.getParentFile();
			} else {
				value = new File(browser.currentDir, item);
			}
			final File file = value;
			if (file.isDirectory()) {
				browser.listDirectory(file);
				browser.showDialog();
			} else {
				FileBrowserDialog.fireFileSelected(browser, file);
				browser.dialog.dismiss();
			}
		}
	}
}
