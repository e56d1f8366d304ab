/*
 * Copies each change of a toggle into the given Settings object through setShowCheckEffect, so the
 * flag follows the toggle.
 */
package app.ui.options;

import android.widget.CompoundButton;

import com.branora.cotuong.Settings;

public final class CheckEffectListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public CheckEffectListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settings.setShowCheckEffect(isChecked);
    }

}
