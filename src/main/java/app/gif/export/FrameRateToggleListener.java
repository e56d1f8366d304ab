/*
 * Handles the checkbox that sets frameOption to 2 when checked and to 1 when unchecked. In both
 * cases it forces mode 1 through selectMode. While the box is checked it disables all three mode
 * radio buttons, so mode 1 cannot be changed.
 */
package app.gif.export;

import android.view.View;
import android.widget.CompoundButton;

public final class FrameRateToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final GifExporter exporter;

    public FrameRateToggleListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int option;
        GifExporter gifExporter = this.exporter;
        if (checked) {
            gifExporter.selectMode(1);
            option = 2;
        } else {
            gifExporter.selectMode(1);
            option = 1;
        }
        gifExporter.frameOption = option;
        // The mode buttons are locked while this option is checked
        View firstButton = gifExporter.mode1Button;
        // A button that has not been assigned yet is skipped.
        if (firstButton != null) {
            firstButton.setEnabled(!checked);
        }
        View secondButton = gifExporter.mode2Button;
        if (secondButton != null) {
            secondButton.setEnabled(!checked);
        }
        View thirdButton = gifExporter.mode3Button;
        if (thirdButton != null) {
            thirdButton.setEnabled(!checked);
        }
    }
}
