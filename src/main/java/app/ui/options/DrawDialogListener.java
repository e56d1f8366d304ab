/*
 * Dialog button handler that sends the "dd" command through the activity of dialogOwner, cast to
 * MainActivity.DrawBridge. The pressed button is ignored, and a null owner means nothing is sent.
 */
package app.ui.options;

import android.content.DialogInterface;

import com.branora.cotuong.MainActivity;

public final class DrawDialogListener implements DialogInterface.OnClickListener {

//region Variable Constraints

public final BaseDialog state;

//endregion

//region Constructors

public DrawDialogListener(final BaseDialog state) {
	this.state = state;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final DialogInterface dialog, final int which) {
	if (state.dialogOwner != null) {
		((MainActivity.DrawBridge) state.dialogOwner).activity.sendCommand("dd", "");
	}
}

//endregion
}
