package app.gif.export;

import android.widget.CompoundButton;

/**
 * Radio-button listener that calls selectMode(2) when its button becomes checked; unchecking is
 * ignored because another mode's selection handles it.
 */
public final class ModeTwoListener implements CompoundButton.OnCheckedChangeListener {

    public final GifExporter exporter;

    public ModeTwoListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.exporter.selectMode(2);
        }
    }
}
