/*
 * Click handler that switches the host fragment to screen 0 and then dismisses the dialog. Both
 * the host and the dialog are fixed at construction.
 */
package app.ui.options;

import android.app.Dialog;
import android.view.View;

import com.branora.cotuong.SolvotixGameFragment;

public final class ReturnClickListener implements View.OnClickListener {

//region Variable Constraints

public final SolvotixGameFragment host;
public final Dialog dialog;

//endregion

//region Constructors

public ReturnClickListener(final SolvotixGameFragment host, final Dialog dialog) {
	this.host = host;
	this.dialog = dialog;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(View v) {
	host.showScreen(0);
	dialog.dismiss();
}

//endregion
}
