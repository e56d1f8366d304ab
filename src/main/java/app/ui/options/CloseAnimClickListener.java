package app.ui.options;

import android.app.Dialog;
import android.view.View;

import solvotix.session.GameController;

public final class CloseAnimClickListener implements View.OnClickListener {

//region Variable Constraints

public final GameController board;
public final Dialog dialog;

//endregion

//region Constructors

public CloseAnimClickListener(final GameController board, final Dialog dialog) {
	this.board = board;
	this.dialog = dialog;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	// The resultProcessed flag stops repeated clicks from scheduling the search again. It stays true even
	// if schedule throws.
	if (board != null && !board.resultProcessed) {
		board.resultProcessed = true;
		try {
			board.scheduler.scheduleTask(board.searchTask, 0.0F, 0.1F, -1);
		}
		catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}
	dialog.dismiss();
}

//endregion
}
