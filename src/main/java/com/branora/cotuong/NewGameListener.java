package com.branora.cotuong;

import android.content.DialogInterface;

import core.AppContext;

public final class NewGameListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public NewGameListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        // Restarts from the first FEN in AppContext.startFens with the same arguments KingsOnlyListener
        // uses. It then starts the controller and closes the dialog.
        mainActivity.getController().setupFromFen(AppContext.startFens[0], false, 6);
        mainActivity.getController().start(null, false, mainActivity.gameFragment.newGameCallback);
        dialogInterface.dismiss();
    }
}
