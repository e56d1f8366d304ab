/*
 * Saves the current game to a file picked in the file browser. A path that is not an existing
 * regular file is written at once. An existing file first gets a replace prompt, and only Replace
 * writes it. saveFile builds a Posture from the controller's FEN and the win checkbox, writes it,
 * and reports the outcome in a toast.
 */
package com.branora.cotuong;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.filebrowser.FileBrowserDialog;
import solvotix.session.GameController;
import util.FileNameUtils;

import com.branora.cotuong.data.Posture;

import java.io.File;

public final class SaveGameFileListener implements FileBrowserDialog.FileSelectListener {
    public final MainActivity activity;

    public SaveGameFileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(final File file) {
        // A null file means no selection, and nothing happens.
        if (file != null) {
            final String absolutePath = file.getAbsolutePath();
            // Anything that is not an existing regular file is saved without asking.
            if (!file.exists() || file.isDirectory()) {
                saveFile(file);
            } else {
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(activity)
                        .setTitle("Save As")
                        .setMessage(file.getName() + " already exists. Do you want to replace it?")
                        .setPositiveButton("Replace", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                saveFile(file);
                            }
                        })
                        .setNegativeButton("Cancel", new NoOpClickListener())
                        .create();
                // The prompt is shown through FileNameUtils.showDialog, not by calling show()
                // directly.
                FileNameUtils.showDialog(dialog);
            }
        }
    }

    /**
     * Builds a Posture and writes it to the path, showing a short toast on success and a long one
     * on failure.
     */
    public void saveFile(File file) {
        Posture posture = new Posture();
        // The FEN comes from the static GameController.instance, not from the activity's
        // controller.
        posture.setFEN(GameController.instance.getFen());
        // If the checkbox is not in the current layout, the win flag keeps Posture's default.
        View checkboxView = activity.findViewById(R.id.make_fen_select_result_win);
        if (checkboxView != null) {
            posture.setWin(((CheckBox) checkboxView).isChecked());
        }

        String message;
        int duration;
        // The boolean result of saveToFile chooses both the message and how long the toast stays.
        if (posture.saveToFile(null, file.getAbsolutePath())) {
            message = "Saved successfully to: " + file.getAbsolutePath();
            duration = Toast.LENGTH_SHORT;
        } else {
            message = "Failed to save: " + file.getAbsolutePath();
            duration = Toast.LENGTH_LONG;
        }
        Toast.makeText(activity, message, duration).show();
    }
}
