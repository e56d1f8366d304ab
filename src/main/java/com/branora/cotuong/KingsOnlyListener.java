/*
 * Dialog button handler that loads a position holding only the two kings, each on the middle file
 * of its back rank, with red to move. It then starts the controller with the fragment's
 * newGameCallback and closes the dialog.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class KingsOnlyListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public KingsOnlyListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity mainActivity = this.activity;
        mainActivity.getController().setupFromFen("4k4/9/9/9/9/9/9/9/9/4K4 w - - 0 1", false, 6);
        mainActivity.getController().start(null, false, mainActivity.gameFragment.newGameCallback);
        dialogInterface.dismiss();
    }
}
