package app.ui.options;

import android.view.View;

import com.branora.cotuong.MainActivity;

public final class ResetClickListener implements View.OnClickListener {

//region Variable Constraints

public final BaseDialog state;

//endregion

//region Constructors

public ResetClickListener(final BaseDialog state) {
	this.state = state;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	// With no dialog owner the reset is skipped, but the dialog is still cancelled.
	if (state.dialogOwner != null) {
		((MainActivity.DrawBridge) state.dialogOwner).activity.resetGame();
	}
	state.dialog.cancel();
}

//endregion
}
