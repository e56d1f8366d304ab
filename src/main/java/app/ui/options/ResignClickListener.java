/*
 * Click handler that acts only when state is both locked and hidden. It then clears hidden and
 * cancels the dialog. In controller mode 4, with the game over and onlineMatch.iOK set, it also
 * sends "rn".
 */
package app.ui.options;

import android.view.View;

import com.branora.cotuong.MainActivity;

public final class ResignClickListener implements View.OnClickListener {

//region Variable Constraints

public final BaseDialog state;

//endregion

//region Constructors

public ResignClickListener(final BaseDialog state) {
	this.state = state;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	if (!state.locked) {
		return;
	}
	if (!state.hidden) {
		return;
	}

	state.hidden = false;
	state.dialog.cancel();

	if (state.dialogOwner != null) {
		final MainActivity activity = ((MainActivity.DrawBridge) state.dialogOwner).activity;
		if (activity.getController().mode == 4 &&
		    activity.getController().isGameOver()) {
			if (activity.onlineMatch.iOK) {
				activity.sendCommand("rn", "");
			}
		}
	}
}

//endregion
}
