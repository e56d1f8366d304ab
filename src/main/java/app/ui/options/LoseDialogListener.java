/*
 * Confirm handler for giving up. When dialogOwner is set and its activity's game is not over, it
 * sends the "lo" command and then sets game state 2. A game that has already finished is left
 * untouched.
 */
package app.ui.options;

import android.content.DialogInterface;

import com.branora.cotuong.MainActivity;

public final class LoseDialogListener implements DialogInterface.OnClickListener {

//region Variable Constraints

public final BaseDialog state;

//endregion

//region Constructors

public LoseDialogListener(final BaseDialog state) {
	this.state = state;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final DialogInterface dialog, final int which) {
	if (state.dialogOwner != null) {
		final MainActivity activity = ((MainActivity.DrawBridge) state.dialogOwner).activity;
		if (!activity.getController().isGameOver()) {
			activity.sendCommand("lo", "");
			activity.getController().setGameState(2);
		}
	}
}

//endregion
}
