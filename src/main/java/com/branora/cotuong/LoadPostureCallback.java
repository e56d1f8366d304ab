/*
 * Loads a saved position chosen in the file browser and restarts the controller from it in the
 * current game mode.
 */
package com.branora.cotuong;

import com.branora.cotuong.data.Posture;

import app.filebrowser.FileBrowserDialog;

import java.io.File;

public final class LoadPostureCallback implements FileBrowserDialog.FileSelectListener {
	public final MainActivity activity;
	
	public LoadPostureCallback(MainActivity activity) {
		this.activity = activity;
	}

    @Override
    public final void onFileSelected(File file) {
            if (file.exists() && !file.isDirectory()) {
                    file.getAbsolutePath();
                    Posture p = Posture.loadFromFile(null, file.getAbsolutePath());
                    if (p != null) {
                            // Missing files, directories, files that load to null and postures
                            // with a null or empty FEN are ignored without any message.
                            if (p.getFEN() == null || "".equals(p.getFEN())) {
                                    return;
                            }
                    } else {
                            return;
                    }

                    activity.gameFragment.setupMode = false;
                    // Setup mode is left and match parameters are set before start, and restoring
                    // is set just before it. Start then gets the posture and a callback that
                    // ignores the start.
                    activity.getController().setMatchParams(activity.gameMode, p.getFEN(), p.getrFEN(), p.isBlackChess(), p.playBlack(), -1);
                    activity.getController().restoring = true;
                    activity.getController().start(p, false, new NoOpBoardCallback());
            }
    }
}
