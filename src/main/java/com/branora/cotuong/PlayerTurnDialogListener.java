/*
 * On a dialog click, marks the dialog closed. If a controller exists, the game is running and it
 * is marked dirty, it sets playingAi and asks the controller for a computer move; the listener
 * plays the returned move.
 */
package com.branora.cotuong;

import android.content.DialogInterface;

import solvotix.session.GameController;

public final class PlayerTurnDialogListener implements DialogInterface.OnClickListener {
  public final MainActivity.ExitListener dialog;

  public PlayerTurnDialogListener(MainActivity.ExitListener dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dInterface, int i) {
    dialog.activity.dialogOpen = false;

    if (dialog.activity.getController() == null) {
      return;
    }
    if (dialog.activity.getController().isGameOver()) {
      return;
    }
    if (!dialog.activity.getController().dirty) {
      return;
    }

    dialog.activity.playingAi = true;
    // If the computer is already thinking, no second request is made.
    if (dialog.activity.getController().aiThinking) {
      return;
    }

    GameController controller = dialog.activity.getController();
    GameController.MoveListener moveListener = new GameController.MoveListener() {
      @Override
      public final void onMove(int pr) {
        dialog.activity.getController().makeMove(pr);
      }
    };

    boolean black = dialog.activity.getController().blackChess;

    PlayerStats st = dialog.activity.opponentScore;
    // With black chess the opponent's previous rating sets the level, otherwise the current rating
    // does.
    int level = black? st.previousRating : st.rating;

    controller.requestAiMove(moveListener, PlayerStats.ratingLevel(level));
  }
}
