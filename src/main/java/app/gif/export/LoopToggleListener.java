package app.gif.export;

import android.widget.CompoundButton;

/**
 * The overwrite box: decides whether encodeGif probes for a suffixed name instead of reusing
 * Chess.gif.
 */
public final class LoopToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final GifExporter exporter;

    public LoopToggleListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        this.exporter.overwriteEnabled = checked;
    }
}
