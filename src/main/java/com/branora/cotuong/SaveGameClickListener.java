package com.branora.cotuong;

import android.content.DialogInterface;

import format.FormatUtils;

public final class SaveGameClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SaveGameClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dlg, int buttonsci) {
        int[] array = MainActivity.levelTable;
        MainActivity main = activity;
        String codeXqf = FormatUtils.encodePosition(main.getGame().getPosition());
        main.getGame().loadPosition(codeXqf, false, 6);
        main.getGame().refresh(null, false, main.boardCallback);
        dlg.dismiss();
    }
}
