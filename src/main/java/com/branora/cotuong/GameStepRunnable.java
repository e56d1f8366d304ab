package com.branora.cotuong;

import com.badlogic.gdx.Gdx;

/**
 * Runs after a move step: clears awaitingResponse, updates the clocks, redraws, then starts the
 * computer's search and the turn banner unless a replay runs or the game is over.
 */
public final class GameStepRunnable implements Runnable {
  public final SolvotixGameFragment.GameEventListener task;
  public final int pieceIndex;
  public final int stepCount;

  public GameStepRunnable(SolvotixGameFragment.GameEventListener task, int pieceIndex, int stepCount) {
    this.task = task;
    this.pieceIndex = pieceIndex;
    this.stepCount = stepCount;
  }

  @Override public final void run() {
    task.fragment.awaitingResponse = false;
    boolean playerFirst;
    if (!task.fragment.replaying && task.fragment.host != null) {
      playerFirst = !task.fragment.game.aiThinking;
      MainActivity activity = (MainActivity) task.fragment.host;
      if (activity.gameMode == 4) {
        // Timers receive stepCount - 1, e.g. 5 becomes 4. Mode 4 uses the online timer; modes 1
        // and 2 get the offline timer only when the time limit is enabled.
        activity.runOnUiThread(new OnlineMoveSync((stepCount - 1), pieceIndex, activity, playerFirst));
      } else if (Settings.load().offLimitTimeEnable()) {
        int gameMode = activity.gameMode;
        if (gameMode == 1 || gameMode == 2) {
          activity.runOnUiThread(new OnlineTimeRefresher((stepCount - 1), activity, playerFirst));
        }
      }
    }
    Gdx.graphics.requestRendering();
    // A replay only asks for its next frame; sound, timer and effect are skipped.
    if (task.fragment.replaying) {
      task.fragment.captureNextFrame = true;
    } else {
      if (!task.fragment.game.isGameOver()) {
        if (task.fragment.game.inCheck) {
          task.fragment.settings.playSound(task.fragment.checkSound);
        }
        // Against the computer its search starts when it is its turn.
        if (task.fragment.game.playWithAi && !task.fragment.game.aiThinking) {
          task.fragment.game.startTimerIfNeeded();
        }
        SolvotixGameFragment.playTurnBanner(task.fragment, false);
      }
    }
  }

}
