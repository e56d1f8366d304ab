package app.ui.options;

import android.view.View;

import com.branora.cotuong.MainActivity;

public final class DrawClickListener implements View.OnClickListener {

//region Variable Constraints

public final BaseDialog state;

//endregion

//region Constructors

public DrawClickListener(final BaseDialog state) {
	this.state = state;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	// drawOffers counts draw offers. After three, a click only closes the dialog. drawRequested is set on
	// each counted click even when no command is sent.
	if (state.drawOffers < 3) {
		// At most 3 draw offers.
		state.drawOffers++;

		state.drawRequested = true;

		if (state.dialogOwner != null) {
			final MainActivity activity = ((MainActivity.DrawBridge) state.dialogOwner).activity;
			if (!activity.getController().isGameOver()) {
				activity.sendCommand("dr", "");
			}
		}
	}
	state.dialog.cancel();
}

//endregion
}
