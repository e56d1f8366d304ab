/*
 * Confirms a level choice: it switches the activity to mode 5, sets up a posture for
 * AppContext.selectedLevel using the string fenForPosture returns for it, starts a new game with
 * the fragment's callback, then closes the dialog.
 */
package app.ui.options;

import android.app.Dialog;
import android.view.View;

import core.AppContext;
import solvotix.session.GameController;

public final class ConfirmClickListener implements View.OnClickListener {

    public final ActivityHolder activityHolder;
    public final GameController session;
    public final Dialog dialog;

    public ConfirmClickListener(ActivityHolder h, GameController session, Dialog dialog) {
        this.activityHolder = h;
        this.session = session;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activityHolder.activity.setMode(5);

        // With no session, the mode still changes and the dialog still closes.
        if (session != null) {
            String zh = AppContext.fenForPosture(AppContext.selectedLevel);
            session.setupPosture(5, AppContext.selectedLevel, zh);
            session.start(null, false, activityHolder.activity.gameFragment.newGameCallback);
        }
        dialog.dismiss();
    }

}
