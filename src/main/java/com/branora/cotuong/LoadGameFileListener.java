/*
 * Loads a game from a file picked in the file browser. It reads a Posture, and if the FEN is
 * non-empty, stores the win flag on the activity and loads the FEN with it.
 */
package com.branora.cotuong;

import app.filebrowser.FileBrowserDialog;

import com.branora.cotuong.data.Posture;

import java.io.File;

public final class LoadGameFileListener implements FileBrowserDialog.FileSelectListener {
    public final MainActivity activity;

    public LoadGameFileListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSelected(final File file) {
        // A null file means no selection was made.
        if (file == null) {
            return;
        }
        final String absolutePath = file.getAbsolutePath();
        // Missing paths and directories fall through silently.
        if (file.exists() && !file.isDirectory()) {
            Posture posture = Posture.loadFromFile(null, file.getAbsolutePath());
            // An unreadable file, a null FEN or an empty FEN returns without changing the
            // activity.
            if (posture == null || posture.getFEN() == null || "".equals(posture.getFEN())) {
                return;
            }
            activity.playerWon = posture.win();
            activity.loadFen(posture.getFEN(), activity.playerWon);
        }
    }
}
