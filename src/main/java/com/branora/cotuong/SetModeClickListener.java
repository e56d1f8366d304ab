/*
 * Uses this listener's fixed mode, not the clicked index, as AppContext.selectedLevel and switches
 * the activity to mode 3. If a controller exists, it sets up mode 3 at that level with no FEN and
 * starts a new game.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

import core.AppContext;
import solvotix.session.GameController;

public final class SetModeClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public SetModeClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.selectedLevel = mode;
        activity.setMode(3);
        GameController controller = GameController.instance;
        // With no controller, only the level and the activity mode change.
        if (controller != null) {
            controller.setupPosture(3, AppContext.selectedLevel, null);
            controller.start(null, false, activity.gameFragment.newGameCallback);
        }
    }
}
