package app.ui.options;

import android.app.Dialog;
import android.view.View;

import app.filebrowser.FileBrowserDialog;

import com.branora.cotuong.MainActivity;
import com.branora.cotuong.SaveFileCallback;

import core.AppContext;
import util.FileNameUtils;

import java.io.File;

public final class ExportClickListener implements View.OnClickListener {

//region Variable Constraints

public final ActivityHolder owner;
public final Dialog dialog;

//endregion

//region Constructors

public ExportClickListener(final ActivityHolder owner, final Dialog dialog) {
	this.owner = owner;
	this.dialog = dialog;
}

//endregion

//region Overridden Methods
@Override
public final void onClick(final View v) {
	final MainActivity activity = owner.activity;

	// The browser is built once and kept on the activity. Later clicks reuse it and only reset its
	// callbacks, filter and flags.
	if (activity.fileBrowser == null) {
		// Initialize the file browser.
		File dir = activity.getExternalFilesDir("export");
		String basicPath = null;
		if (dir != null) {
			if (dir.getParentFile() != null) {
				// The parent of the "export" folder is used, so the browser opens one level above
				// it.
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
		// If the app dir, the ready storage path and the root path after prepare() are all null,
		// the dialog closes and nothing is shown.
		if (basicPath == null) {       // fail
			dialog.dismiss();
			return;
		}

		activity.fileBrowser = new FileBrowserDialog(activity, basicPath);
	}

	final FileBrowserDialog browser = activity.fileBrowser;
	// The browser is shared with the FEN load flow, so its old callbacks are removed before
	// SaveFileCallback is added.
	browser.listeners.items.clear();

	// Filter to only show files matching the expected file extension.
	browser.setExtensionFilter(".cts");
	browser.foldersOnly = false;
	browser.editableName = true;

	// Determine default file name.
	String startText = "Chess_";
	// Mode 3 names use a 1-based position, e.g. positionIndex 0 gives "Pos_1_".
	if (activity.gameMode == 3) {
		startText = "Pos_" + (AppContext.selectedLevel + 1) + "_";
	}
	browser.defaultName = startText + FileNameUtils.nameSuffix();

	browser.listeners.items.add(new SaveFileCallback(activity));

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
