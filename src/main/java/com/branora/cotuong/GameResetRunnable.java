package com.branora.cotuong;

/**
 * Resets selection and move cursor to 0, then redraws all sprites to show it.
 */
public final class GameResetRunnable implements Runnable {
  public final SolvotixGameFragment.GameFragmentHost task;

  public GameResetRunnable(SolvotixGameFragment.GameFragmentHost task) {
    this.task = task;
  }

  @Override
  public final void run() {
    task.fragment.selectSquare(0);
    task.fragment.moveCursor = 0;
    SpriteAnimator.drawAll(task.fragment.spriteAnimator);
  }

}
