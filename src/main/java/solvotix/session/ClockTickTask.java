package solvotix.session;

import com.branora.cotuong.SolvotixGameFragment.GameEventListener;
import com.badlogic.gdx.utils.Timer;

/**
 * Counts a search's time down every tick and shows it on the board. At the deadline the search is
 * told to stop with the best move so far; once no search runs, the clock is cancelled.
 */
public final class ClockTickTask
  extends Timer.Task
{
  public final GameController.ClockTask clock;
  
  public ClockTickTask(GameController.ClockTask clock)
  {
    this.clock = clock;
  }
  
  public final void run()
  {
    GameController controller = clock.controller();
    if (controller.engine.isContinue())
    {
      clock.cancel();
      return;
    }
    clock.deadlineMs -= clock.intervalMs;
    if (clock.deadlineMs <= 0L) {
      controller.engine.search.setStopSearch(true);
    }
    if (controller.host != null) {
      ((GameEventListener) controller.host).onCountdown(clock.deadlineMs);
    }
  }
}
