/*
 * Confirms the dialog: closes it, then reports a file named by the text field inside currentDir,
 * or currentDir itself when name entry is off.
 */
package app.filebrowser;

import android.view.View;
import android.widget.EditText;

import java.io.File;

public final class OkClickListener implements View.OnClickListener {
	public final FileBrowserDialog browser;
	public final EditText nameField;

	public OkClickListener (final FileBrowserDialog browser, EditText nameField) {
		this.browser = browser;
		this.nameField = nameField;
	}

	@Override
	public void onClick (View v) {
		browser.dialog.dismiss();
		String filename = (browser.editableName && nameField != null) ? nameField.getText().toString() : null;
		if (filename != null) {
			// With exactly one registered suffix, a missing suffix is appended, so "game" becomes
			// "game.fen". The check is case-sensitive, so "Game.FEN" becomes "Game.FEN.fen".
			if (browser.extensions != null && browser.extensions.size == 1
				&& !filename.endsWith(browser.extensions.get(0))) {
				filename += browser.extensions.get(0);
			}
			FileBrowserDialog.fireFileSelected(browser, new File(browser.currentDir, filename));
		} else {
			FileBrowserDialog.fireFileSelected(browser, browser.currentDir);
		}
	}
}
