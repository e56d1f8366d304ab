/*
 * When a controller exists and its game is unfinished and dirty, this handler sets game state 4.
 * It also copies the current ratings into playerScore's peak fields. Unlike
 * ApplyTurnClickListener, it never calls refreshUi.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ApplyTurnNoRefreshClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.ExitListener owner;

    public ApplyTurnNoRefreshClickListener(MainActivity.ExitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // dialogOpen is cleared before the guard, so it is reset even when no state changes.
        owner.activity.dialogOpen = false;
        if (owner.activity.getController() != null
                && !owner.activity.getController().isGameOver()
                && owner.activity.getController().dirty) {
            owner.activity.getController().setGameState(4);
            PlayerStats scores = owner.activity.playerScore;
            boolean changed = false;
            // Each pair is copied only if it differs, and changed notes whether either pair was
            // updated.
            if (scores.previousPeak != scores.previousRating) {
                scores.previousPeak = scores.previousRating;
                changed = true;
            }
            if (scores.peakRating != scores.rating) {
                scores.peakRating = scores.rating;
                changed = true;
            }
            if (changed) {
                owner.activity.localGame.getClass();
            }
        }
    }
}
