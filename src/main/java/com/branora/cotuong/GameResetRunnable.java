package com.branora.cotuong;

/**
 * Resets selection and last move to 0, then redraws all sprites to show it.
 */
public final class GameResetRunnable implements Runnable {
  public final SolvotixGameFragment.GameEventListener task;

  public GameResetRunnable(SolvotixGameFragment.GameEventListener task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.fragment.selectSquare(0);
    task.fragment.lastMove = 0;
    SpriteAnimator.drawAll(task.fragment.moveTweens);
  }

}
