/*
 * Leaves the current game on a dialog click. With resumeGame set and the game still running, it
 * sets game state 2, sends le, tells the session the player left, and exits after a half-second
 * delay; otherwise it exits at once.
 */
package com.branora.cotuong;

import android.content.DialogInterface;
import android.os.Handler;

import app.game.OpponentExitHandler;
import util.FileNameUtils;

public final class StartGameClickListener implements DialogInterface.OnClickListener {
  public final MainActivity activity;
  public final boolean resumeGame;

  public StartGameClickListener(MainActivity activity, boolean resumeGame) {
    this.activity = activity;
    this.resumeGame = resumeGame;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    MainActivity activity = this.activity;
    final boolean resumeGame = this.resumeGame;
    if (resumeGame && !activity.getController().isGameOver()) {
      activity.getController().setGameState(2);
      activity.sendCommand("le", "");
      if (activity.session != null) {
        activity.session.handleExit(OpponentExitHandler.ExitReasons.ExitReason.Self);
      }
      (new Handler()).postDelayed(new Runnable() {
        @Override
        public final void run() {
          // The activity may have stopped being active during the 500 ms wait, so the exit is
          // skipped then.
          if (!FileNameUtils.isActive(activity)) {
            return;
          }
          activity.exitGame();
        }
      }, 500L);
    } else {
      activity.exitGame();
    }
  }
}
