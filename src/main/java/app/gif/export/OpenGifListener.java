/*
 * Opens the last chosen output GIF in an external viewer when clicked. It reads outputPath from
 * the shared GifExporter and converts it to a content URI through the app's FileProvider
 * authority. It then starts a VIEW intent with the gif MIME type and read permission. Any
 * exception, including no activity to handle the intent, is caught and printed, so a failed click
 * does not propagate.
 */
package app.gif.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public final class OpenGifListener implements View.OnClickListener {

    public final GifExporter exporter;

    public OpenGifListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onClick(View view) {
        GifExporter gifExporter = this.exporter;
        try {
            String path = gifExporter.outputPath;
            Context context = gifExporter.activity;
            File file = new File(path);
            Log.d("GifExport", "Open file " + file.getPath());
            String mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif");
            Intent intent = new Intent();
            // The content URI plus FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
            // file without file-path access.
            Uri uri = FileProvider.getPathStrategy(context, "com.branora.cotuong.fileprovider").getUriForFile(file);
            intent.setAction("android.intent.action.VIEW");
            intent.setDataAndType(uri, mimeTypeFromExtension);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.d("GifExport", "Open file uri " + uri.getPath());
            Log.d("GifExport", "Open file mime " + mimeTypeFromExtension);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
