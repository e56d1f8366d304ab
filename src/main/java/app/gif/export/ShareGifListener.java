/*
 * Shares the last output GIF through the system chooser. The file at outputPath becomes a content
 * URI from the app's FileProvider. It is sent with a SEND intent of type image/gif, with a
 * store-page link built from the package name as text and the app name as subject. Exceptions are
 * caught and printed.
 */
package app.gif.export;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.branora.cotuong.R;

import java.io.File;

public final class ShareGifListener implements View.OnClickListener {

    public final GifExporter exporter;

    public ShareGifListener(GifExporter exporter) {
        this.exporter = exporter;
    }

    @Override
    public final void onClick(View view) {
        GifExporter gifExporter = this.exporter;
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            String path = gifExporter.outputPath;
            Context context = gifExporter.activity;
            Uri uri = FileProvider.getPathStrategy(context, "com.branora.cotuong.fileprovider").getUriForFile(new File(path));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String storeLink = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
            intent.setType("image/gif");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.TEXT", storeLink);
            intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.app_name));
            // createChooser shows a picker on every share, headed by share_title.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_title)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
