/*
 * Shades a row while it is pressed: ACTION_DOWN sets a translucent black background and every
 * other action clears it. It returns false, leaving the event unconsumed, so the row's click
 * listener still fires.
 */
package app.filebrowser;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;

public final class FileItemTouchListener implements View.OnTouchListener {
	public final FileBrowserDialog browser;
	public final ColorDrawable highlight;

	public FileItemTouchListener (final FileBrowserDialog browser) {
		this.browser = browser;
		this.highlight = new ColorDrawable(Color.argb(30, 0, 0, 0));
	}

	@Override
	public boolean onTouch (View v, MotionEvent event) {
		if (v.getId() >= 0 && v.getId() < browser.entries.length) {
			v.setBackground(event.getAction() == MotionEvent.ACTION_DOWN ? highlight : null);
		}
		return false;
	}
}
