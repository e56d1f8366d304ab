/*
 * Relabels the activity's new-game button. In gameMode 2 it shows the plain new-game text. In
 * other modes it shows the level label, a space and the level, so level 3 gives the label followed
 * by " 3".
 */
package com.branora.cotuong;

import android.view.View;
import android.widget.Button;

public final class LevelButtonUpdater implements Runnable {
    public final MainActivity activity;
    public final int level;

    public LevelButtonUpdater(MainActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    public final void run() {
        MainActivity main = activity;
        try {
            View act = main.findViewById(R.id.button_new);
            // Returns quietly when the layout has no such button.
            if (act == null) {
                return;
            }
            String newLevelText;
            if (main.gameMode == 2) {
                newLevelText = main.getString(R.string.butt_new);
            } else {
                newLevelText = main.getString(R.string.butt_level) + " " + level;
            }

            ((Button)act).setText(newLevelText);

            return;
        } catch (Exception e) {
            return;
        }
    }
}
