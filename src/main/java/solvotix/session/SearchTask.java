package solvotix.session;

/**
 * Waits until no search runs, then lets the computer move if it is its turn.
 */
public final class SearchTask
  extends r2.j0_2.Task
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
