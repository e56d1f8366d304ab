/*
 * Writes the checked state of a toggle straight into the given Settings object as the
 * capture-effect flag, on every change.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;

public final class CaptureEffectListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public CaptureEffectListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setShowCaptureEffect(isChecked);
    }

}
