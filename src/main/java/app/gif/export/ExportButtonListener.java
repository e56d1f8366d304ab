/*
 * Click handler that, on every tap, calls openExportFolder on the shared GifExporter to show the
 * export directory.
 */
package app.gif.export;

import android.view.View;

/**
 * Opens the export folder.
 */
public final class ExportButtonListener implements View.OnClickListener {
    public final GifExporter exporter;

    public ExportButtonListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onClick(View view) {
        this.exporter.openExportFolder();
    }
}
