package solvotix.session;

import com.branora.cotuong.ApplyPositionRunnable;
import com.branora.cotuong.MoveRunnable;
import com.branora.cotuong.SolvotixGameFragment.GameEventListener;

import core.AppContext;
import com.badlogic.gdx.utils.Timer;

/**
 * The undo that scheduleRetry arms: it stops a running search, then takes back one move, or against
 * the computer as many as give the player the turn again, and shows the position with the undo
 * sound.
 */
public final class DelayedRetryTask
  extends Timer.Task
{
  public final GameController controller;
  
  public DelayedRetryTask(GameController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    cancel();
    controller.retryScheduled = false;
    GameEngine engine = controller.engine;
    engine.stop();
    controller.gameState = 0;
    // Each move taken back slides back from its to-square (MoveRunnable swaps the squares).
    do {
      int move = controller.moveList[engine.getMoveCount() - 1];
      byte piece = controller.getPieceAtTo(move);
      engine.search.undo();
      controller.updateBoard();
      AppContext.uiQueue.post(new MoveRunnable((GameEventListener) controller.host, move, piece, (byte) 0));
    } while (controller.playWithAi && !engine.isAiTurn() && engine.getMoveCount() > 0);
    AppContext.uiQueue.post(new ApplyPositionRunnable((GameEventListener) controller.host, controller.getLastMove(), true));
  }
}
