/*
 * When a controller exists and its game is unfinished and dirty, this handler sets game state 4.
 * It also copies the current ratings into the peak fields of playerScore. The UI is refreshed
 * afterwards in every case.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

public final class ApplyTurnClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.ExitListener owner;

    public ApplyTurnClickListener(MainActivity.ExitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.dialogOpen = false;
        // The checks short-circuit, so getController() is known to be non-null before isGameOver()
        // and dirty are read.
        if (owner.activity.getController() != null
                && !owner.activity.getController().isGameOver()
                && owner.activity.getController().dirty) {
            owner.activity.getController().setGameState(4);
            PlayerStats scores = owner.activity.playerScore;
            boolean changed = false;
            // Only fields that differ are overwritten, and changed records whether either pair was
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
        // This runs even when the guard failed or nothing changed.
        owner.activity.refreshUi();
    }
}
