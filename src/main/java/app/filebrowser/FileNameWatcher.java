/*
 * Keeps the OK button disabled while name entry is on and FormatUtils.isEmpty judges the field
 * empty, and enabled otherwise.
 */
package app.filebrowser;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import util.FormatUtils;

public final class FileNameWatcher implements TextWatcher {
	public final FileBrowserDialog browser;
	public final Button okButton;

	public FileNameWatcher (final FileBrowserDialog browser, Button okButton) {
		this.browser = browser;
		this.okButton = okButton;
	}

	@Override
	public void afterTextChanged (Editable s) {
		// Only the final text matters, so the other two callbacks are empty. With editableName
		// false, OK is enabled on every change.
		if(browser.editableName && (s == null || FormatUtils.isEmpty(s.toString())))
		{
			if(okButton != null)
				okButton.setEnabled(false);
			return;
		}else
		{
			if(okButton != null)
				okButton.setEnabled(true);
			return;
		}
	}

	@Override
	public void beforeTextChanged (CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged (CharSequence s, int start, int before, int count) {
	}
}
