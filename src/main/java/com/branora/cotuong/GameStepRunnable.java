package com.branora.cotuong;

/**
 * Runs after a move step: clears busy, updates the clocks, redraws, then restarts the timer and
 * capture effect unless the game is closing or over.
 */
public final class GameStepRunnable implements Runnable {
  public final SolvotixGameFragment.GameFragmentHost task;
  public final int pieceIndex;
  public final int stepCount;

  public GameStepRunnable(SolvotixGameFragment.GameFragmentHost task, int pieceIndex, int stepCount) {
    this.task = task;
    this.pieceIndex = pieceIndex;
    this.stepCount = stepCount;
  }

  @Override public final void run() {
    task.fragment.busy = false;
    boolean playerFirst;
    if (!task.fragment.closing && task.fragment.activity != null) {
      playerFirst = !task.fragment.controller.aiThinking;
      MainActivity activity = (MainActivity) task.fragment.activity;
      if (activity.gameMode == 4) {
        // Timers receive stepCount - 1, e.g. 5 becomes 4. Mode 4 uses the online timer; modes 1
        // and 2 get the offline timer only when the time limit is enabled.
        activity.runOnUiThread(new OnlineTimerRunnable((stepCount - 1), pieceIndex, activity, playerFirst));
      } else if (Settings.load().offLimitTimeEnable()) {
        int gameMode = activity.gameMode;
        if (gameMode == 1 || gameMode == 2) {
          activity.runOnUiThread(new OfflineTimerRunnable((stepCount - 1), activity, playerFirst));
        }
      }
    }
    task.fragment.refresh();
    // A closing fragment only gets stopRequested; sound, timer and effect are skipped.
    if (task.fragment.closing) {
      task.fragment.stopRequested = true;
    } else {
      if (!task.fragment.controller.isGameOver()) {
        if (task.fragment.controller.resultKnown) {
          task.fragment.settings.playSound(task.fragment.resultSound);
        }
        // Against the AI the timer always restarts unless gameState is 4 with the AI idle.
        if (!task.fragment.vsAi || ((task.fragment.gameState == 4) && !task.fragment.controller.aiThinking)) {
          if (task.fragment.controller.aiEnabled && !task.fragment.controller.aiThinking) {
            task.fragment.controller.startTimerIfNeeded();
          }
        } else {
          task.fragment.controller.startTimerIfNeeded();
        }
        SolvotixGameFragment.playCaptureEffect(task.fragment, false);
      }
    }
  }

}
