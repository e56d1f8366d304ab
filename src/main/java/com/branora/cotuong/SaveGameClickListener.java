/*
 * Acts as a dialog click handler that encodes the controller's current FEN with
 * FormatUtils.encodePosition. It sets the controller up from that code in mode 6 and starts it
 * with the game fragment's new-game callback. The dialog is closed only after that.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

import util.FormatUtils;

public final class SaveGameClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SaveGameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int buttonsci) {
        MainActivity main = activity;
        String codeXqf = FormatUtils.encodePosition(main.getController().getFen());
        main.getController().setupFromFen(codeXqf, false, 6);
        main.getController().start(null, false, main.gameFragment.newGameCallback);
        dlg.dismiss();
    }
}
