/*
 * Reacts to a compound button's checked change by posting a SoundSettingTask onto
 * AppContext.uiQueue instead of doing the work inside the callback. The task is built from the
 * host fragment and the new checked value.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.SoundSettingTask;
import com.branora.cotuong.SolvotixGameFragment;

import core.AppContext;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

//region Variable Constraints

public final SolvotixGameFragment host;

//endregion

//region Constructors

public CheckedChangeListener(final SolvotixGameFragment host) {
	this.host = host;
}

//endregion

//region Overridden Methods

@Override
public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
	AppContext.uiQueue.post(new SoundSettingTask(host, isChecked));
}

//endregion
}
