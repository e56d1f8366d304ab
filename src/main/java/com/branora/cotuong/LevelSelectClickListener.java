/*
 * Acts as a dialog click handler that applies a chosen think level to the activity's controller
 * and then restarts the game fragment. The level is set first, so the restarted game runs at that
 * level.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class LevelSelectClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int level;

    public LevelSelectClickListener(MainActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity main = activity;
        main.getController().setThinkLevel(level);
        main.gameFragment.restartGame();
    }
}
