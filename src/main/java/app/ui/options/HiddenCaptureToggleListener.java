/*
 * Applies the hidden-capture toggle to the given Settings object unless the shared GameController
 * instance is in mode 4, in which case Settings keeps its value and the toggle is set back to its
 * previous state.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;
import solvotix.session.GameController;

public final class HiddenCaptureToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public HiddenCaptureToggleListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The setting cannot be changed while in mode 4; revert the toggle
        if (GameController.instance.mode == 4)
            buttonView.setChecked(!isChecked);
        else
            settings.setShowHiddenCapturePieceToOpp(isChecked);
    }

}
