package com.branora.cotuong;

/**
 * Applies the finished result: plays win or lose sound, records it, and requests an AI move when
 * the result is nonzero.
 */
public final class MoveSoundRunnable implements Runnable {
  public final SolvotixGameFragment.GameFragmentHost task;

  public MoveSoundRunnable(SolvotixGameFragment.GameFragmentHost task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.fragment.gameResult = task.fragment.controller.gameState;
    task.fragment.finishedOverlay = null;
    // Playing black adds 10, so think level 3 is recorded as 13.
    int opponentLevel = task.fragment.controller.playingBlack ? 10 + task.fragment.controller.thinkLevel : task.fragment.controller.thinkLevel;
    switch (task.fragment.gameResult) {
      case 1: {
        task.fragment.settings.playSound(task.fragment.winSound);
        task.fragment.finishedOverlay = task.fragment.finishedWinImage;
        // Recorded only when gameState is 1 and not restoring, so replaying a restored game
        // records nothing.
        if (task.fragment.gameState == 1 && !task.fragment.controller.restoring) {
          task.fragment.settings.setPlayerState(opponentLevel, task.fragment.gameResult);
        }
      }
      break;
      case 2: {
        task.fragment.settings.playSound(task.fragment.loseSound);
        task.fragment.finishedOverlay = task.fragment.finishedLoseImage;
        if (task.fragment.gameState == 1 && !task.fragment.controller.restoring) {
          task.fragment.settings.setPlayerState(opponentLevel, task.fragment.gameResult);
        }
      }
      break;
      case 3: {
        task.fragment.finishedOverlay = task.fragment.finishedDrawImage;
        if (task.fragment.gameState == 1 && !task.fragment.controller.restoring) {
          task.fragment.settings.setPlayerState(opponentLevel, task.fragment.gameResult);
        }
      }
      break;
    }

    task.fragment.finishedOverlay = null;
    if (task.fragment.gameResult != 0) {
      task.fragment.requestAiMove(true);
    }
  }
}
