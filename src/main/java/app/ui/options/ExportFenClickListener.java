/*
 * Opens the activity's shared file browser for loading position files, then closes the calling
 * dialog. The browser is created once and reused. Its starting path is the parent of the app's
 * external "export" files folder, falling back to external and then local storage. If no path is
 * found, the dialog is just dismissed. On each click the browser's listeners and extension filter
 * are reset to .fen and .cts, the name is made read-only, and a LoadPostureCallback is registered.
 */
package app.ui.options;

import android.app.Dialog;
import android.view.View;

import app.filebrowser.FileBrowserDialog;

import com.branora.cotuong.LoadPostureCallback;
import com.branora.cotuong.MainActivity;

import core.AppContext;

import java.io.File;

public final class ExportFenClickListener implements View.OnClickListener {

//region Variable Constraints

public final ActivityHolder owner;
public final Dialog dialog;

//endregion

//region Constructors

public ExportFenClickListener(final ActivityHolder owner, final Dialog dialog) {
	this.owner = owner;
	this.dialog = dialog;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(View v) {
	final MainActivity activity = owner.activity;

	if (activity.fileBrowser == null) {
		// Initialize the file browser.

		File dir = activity.getExternalFilesDir("export");
		String basicPath = null;
		if (dir != null) {
			if (dir.getParentFile() != null) {
				dir = dir.getParentFile();
			}  // moved one level up
			basicPath = dir.getPath();
		}
		if (basicPath == null && AppContext.files.hasExternalStorage()) {
			basicPath = AppContext.files.externalStoragePath();
		}

		if (basicPath == null) {       // try again
			AppContext.files.checkLocalStorage();
			basicPath = AppContext.files.localStoragePath();
		}
		if (basicPath == null) {       // fail
			dialog.dismiss();
			return;
		}

		activity.fileBrowser = new FileBrowserDialog(activity, basicPath);
	}

	final FileBrowserDialog browser = activity.fileBrowser;
	// Clearing first drops the callbacks and extensions left by earlier uses of the shared
	// browser.
	browser.listeners.items.clear();
	browser.foldersOnly = false;
	if (browser.extensions != null) {
		browser.extensions.clear();
	}
	browser.addExtension(".fen");
	browser.addExtension(".cts");
	browser.editableName = false;

	browser.listeners.items.add(new LoadPostureCallback(activity));

	if (browser.currentDir != null) {
		// If the current directory has already been set, ensure that its contents
		// are shown.
		browser.listDirectory(browser.currentDir);
	}

	browser.showDialog();

	dialog.dismiss();

}

//endregion
}
