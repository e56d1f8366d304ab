/*
 * Reports that a GIF export has finished. It hides the progress bar and shows a toast with the
 * output path. It then opens a completion dialog whose path text, share button, open-GIF button
 * and open-folder button are each tied to the exporter.
 */
package com.branora.cotuong;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.gif.export.GifExporter;
import app.gif.export.ExportButtonListener;
import app.gif.export.OpenGifListener;
import app.gif.export.ShareGifListener;
import util.FileNameUtils;

public final class ExportDoneRunnable implements Runnable {
    public final MainActivity activity;

    public ExportDoneRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // If FileNameUtils.isActive returns false for the activity, nothing is touched: no toast
        // and no dialog.
        if (!FileNameUtils.isActive(activity)) return;
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, "Export done : " + activity.exporter.outputPath, Toast.LENGTH_SHORT).show();
        GifExporter exporter = activity.exporter;
        // The dialog is built on the exporter's own activity, not on this runnable's activity
        // field.
        Dialog dialog = new Dialog(exporter.activity);
        dialog.setTitle(R.string.app_name);
        dialog.setContentView(R.layout.pop_export_gif_completed);
        // Tapping outside does not close the dialog, but the back action can, because it stays
        // cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        // Each view is looked up and null-checked on its own, so a layout missing one id still
        // gets the other parts wired.
        View pathView = dialog.findViewById(R.id.gif_textView_filePath);
        if (pathView != null) {
            ((TextView) pathView).setText(exporter.outputPath);
        }
        View shareButton = dialog.findViewById(R.id.gif_button_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(new ShareGifListener(exporter));
        }
        View openGifButton = dialog.findViewById(R.id.gif_button_openGif);
        if (openGifButton != null) {
            openGifButton.setOnClickListener(new OpenGifListener(exporter));
        }
        View openFolderButton = dialog.findViewById(R.id.gif_button_openFolder);
        if (openFolderButton != null) {
            openFolderButton.setOnClickListener(new ExportButtonListener(exporter));
        }
    }
}
