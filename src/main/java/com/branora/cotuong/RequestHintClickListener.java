/*
 * When a game is running, unfinished and dirty, this handler sets playingAi. Unless the AI is
 * already thinking, it also asks the controller for an AI move at a level derived from the
 * opponent's rating. The move that comes back is played through makeMove.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

import solvotix.session.GameController;

public final class RequestHintClickListener implements DialogInterface.OnClickListener {
    public final MainActivity.ExitListener owner;

    public RequestHintClickListener(MainActivity.ExitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.dialogOpen = false;
        if (owner.activity.getController() != null
                && !owner.activity.getController().isGameOver()
                && owner.activity.getController().dirty) {
            // playingAi is set even when no request follows because the AI is busy.
            owner.activity.playingAi = true;
            // Skipping while aiThinking keeps a second request from being made during one that is
            // still running.
            if (!owner.activity.getController().aiThinking) {
                GameController controller = owner.activity.getController();
                GameController.MoveListener listener = new GameController.MoveListener() {
                    @Override
                    public void onMove(int moveValue) {
                        owner.activity.getController().makeMove(moveValue);
                    }
                };
                // When blackChess is set, previousRating is used; otherwise rating is used.
                // PlayerStats.ratingLevel then turns it into the level passed to requestAiMove.
                int level = owner.activity.getController().blackChess
                        ? owner.activity.opponentScore.previousRating
                        : owner.activity.opponentScore.rating;
                int ratingLevel = PlayerStats.ratingLevel(level);
                controller.requestAiMove(listener, ratingLevel);
            }
        }
    }
}
