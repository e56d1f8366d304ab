package com.branora.cotuong;

import android.content.DialogInterface;

import common.AppContext;

public final class ColorChoiceClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ColorChoiceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppContext.selectedLevel = which;
        activity.getController().startGame(activity.boardMode, which, AppContext.levelLabel(which));
        activity.getController().start(null, false, activity.fragment);
        // The dialog is cancelled only after the game has started.
        dialog.cancel();
    }
}
