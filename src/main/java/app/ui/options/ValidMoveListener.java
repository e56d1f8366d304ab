/*
 * Copies each change of a toggle into the given Settings object through setShowValidMove, so the
 * valid-move flag tracks the toggle.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;

public final class ValidMoveListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public ValidMoveListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setShowValidMove(isChecked);
    }

}
