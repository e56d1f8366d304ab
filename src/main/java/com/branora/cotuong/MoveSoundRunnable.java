package com.branora.cotuong;

/**
 * Applies the finished result: plays win or lose sound, records it, and shows the menu when the
 * result is nonzero.
 */
public final class MoveSoundRunnable implements Runnable {
  public final SolvotixGameFragment.GameEventListener task;

  public MoveSoundRunnable(SolvotixGameFragment.GameEventListener task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.fragment.gameResult = task.fragment.game.gameState;
    task.fragment.resultSprite = null;
    // Dark chess adds 10, so think level 3 is recorded as 13.
    int opponentLevel = task.fragment.game.blackChess ? 10 + task.fragment.game.thinkLevel : task.fragment.game.thinkLevel;
    switch (task.fragment.gameResult) {
      case 1: {
        task.fragment.settings.playSound(task.fragment.winSound);
        task.fragment.resultSprite = task.fragment.winSprite;
        // Recorded only in game mode 1 and not restoring, so replaying a restored game
        // records nothing.
        if (task.fragment.gameMode == 1 && !task.fragment.game.restoring) {
          task.fragment.settings.setPlayerState(opponentLevel, task.fragment.gameResult);
        }
      }
      break;
      case 2: {
        task.fragment.settings.playSound(task.fragment.loseSound);
        task.fragment.resultSprite = task.fragment.loseSprite;
        if (task.fragment.gameMode == 1 && !task.fragment.game.restoring) {
          task.fragment.settings.setPlayerState(opponentLevel, task.fragment.gameResult);
        }
      }
      break;
      case 3: {
        task.fragment.resultSprite = task.fragment.drawSprite;
        if (task.fragment.gameMode == 1 && !task.fragment.game.restoring) {
          task.fragment.settings.setPlayerState(opponentLevel, task.fragment.gameResult);
        }
      }
      break;
    }

    if (task.fragment.gameResult != 0) {
      task.fragment.showMenu(true);
    }
  }
}
