package com.branora.cotuong;

import android.content.DialogInterface;

public final class PlayClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PlayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int buttonsci) {
        // Lifts the time limit before switching to mode 2.
        Settings.load().tempDisableLimitTime_whenTryToPlay();
        MainActivity main = activity;
        main.setGameMode(2);
        // Only a game in mode 6 is set up again: the current position becomes a mode 2 game marked
        // tryPlay.
        if ((main.getGame() != null) && (main.getGame().mode == 6)) {
            main.getGame().setup(2, main.getGame().getPosition(), null, false, false, 0);
            main.getGame().tryPlay = true;
            main.getGame().refresh(null, false, null);
        }
    }
}
