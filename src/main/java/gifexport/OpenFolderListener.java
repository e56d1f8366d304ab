package gifexport;

import android.view.View;

import app.gif.export.GifExporter;

/**
 * Opens the folder the GIF was exported to.
 */
public final class OpenFolderListener implements View.OnClickListener {

    public final GifExporter exporter;

    public OpenFolderListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onClick(View view) {
        this.exporter.openExportFolder();
    }
}
