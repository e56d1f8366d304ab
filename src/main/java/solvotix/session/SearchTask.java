package solvotix.session;

import com.badlogic.gdx.utils.Timer;

/**
 * Waits until no search runs, then lets the computer move if it is its turn.
 */
public final class SearchTask
  extends Timer.Task
{
  public final GameController controller;
  
  public SearchTask(GameController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (controller.engine.isContinue())
    {
      cancel();
      controller.resultProcessed = false;
      if (controller.playWithAi && !controller.aiThinking) {
        controller.startTimerIfNeeded();
      }
    }
  }
}
