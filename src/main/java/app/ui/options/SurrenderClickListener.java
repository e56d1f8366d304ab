/*
 * Replaces any confirmation already showing in state.alertDialog with a new yes/no alert, then
 * cancels the options dialog. Yes goes to LoseDialogListener and no to NoOpClickListener.
 */
package app.ui.options;

import android.app.AlertDialog;
import android.view.View;

import com.branora.cotuong.NoOpClickListener;
import com.branora.cotuong.R;

public final class SurrenderClickListener implements View.OnClickListener {

//region Variable Constraints

public final BaseDialog state;

//endregion

//region Constructors

public SurrenderClickListener(final BaseDialog state) {
	this.state = state;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	// Ask for game over confirmation.
	if (state.alertDialog != null && state.alertDialog.isShowing())
		state.alertDialog.dismiss();

	// Storing the new alert in state lets the next click dismiss it before opening another, so
	// repeated clicks do not stack alerts.
	state.alertDialog = new AlertDialog.Builder(state.activity)
			.setTitle(R.string.butt_xinthua)
			.setMessage(R.string.givein_confirm)
			.setPositiveButton(state.loadString(R.string.yes), new LoseDialogListener(state))
			.setNegativeButton(state.loadString(R.string.no), new NoOpClickListener())
			.show();

	state.dialog.cancel();
}

//endregion
}
