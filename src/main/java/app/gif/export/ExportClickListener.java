package app.gif.export;

import android.view.View;

/**
 * Opens the export folder, the same action as ExportButtonListener.
 */
public final class ExportClickListener implements View.OnClickListener {

    public final GifExporter exporter;

    public ExportClickListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onClick(View view) {
        this.exporter.openExportFolder();
    }
}
