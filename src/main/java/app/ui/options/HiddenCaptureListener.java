/*
 * Stores a toggle's checked state as the hidden-capture flag in the Settings object that
 * Settings.load returns, on every change.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;

public final class HiddenCaptureListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.load().setShowHiddenCapturePieceToOpp(isChecked);
    }

}
