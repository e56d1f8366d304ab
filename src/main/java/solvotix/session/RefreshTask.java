package solvotix.session;

import com.badlogic.gdx.utils.Timer;

/**
 * Retries loading the game every 0.1 s until the engine and the board are ready.
 */
public final class RefreshTask
  extends Timer.Task
{
  public final GameController controller;
  
  public RefreshTask(GameController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    if (controller.loadSavedGame())
    {
      controller.loadPending = false;
      cancel();
    }
  }
}
