package app.ui.options;

import android.view.View;

import com.branora.cotuong.BoardTypeAdvancer;
import com.branora.cotuong.SolvotixGameFragment;

import core.AppContext;

public final class ShowDialogClickListener implements View.OnClickListener {

//region Variable Constraints

public final SolvotixGameFragment host;

//endregion

//region Constructors

public ShowDialogClickListener(final SolvotixGameFragment host) {
	this.host = host;
}

//endregion

//region Overridden Methods

@Override
public final void onClick(final View v) {
	// The work is posted to AppContext.uiQueue instead of running inside the click handler.
	AppContext.uiQueue.post(new BoardTypeAdvancer(host));
}

//endregion
}
