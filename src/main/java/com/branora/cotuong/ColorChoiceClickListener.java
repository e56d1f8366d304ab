/*
 * Sets up and starts a new game from the chosen list item. The index becomes
 * AppContext.selectedLevel and also picks the FEN that sets up the current game mode; the dialog
 * is then closed.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

import core.AppContext;

public final class ColorChoiceClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ColorChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Because the same index picks the FEN, the list order and fenForPosture's numbering go
        // together.
        AppContext.selectedLevel = which;
        activity.getController().setupPosture(activity.gameMode, which, AppContext.fenForPosture(which));
        activity.getController().start(null, false, activity.gameFragment.newGameCallback);
        dialog.cancel();
    }
}
