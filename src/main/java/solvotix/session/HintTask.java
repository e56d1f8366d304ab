package solvotix.session;

import com.badlogic.gdx.utils.Timer;

/**
 * Plays the engine's last move, or hands it to the listener that asked for it.
 */
public final class HintTask
  extends Timer.Task
{
  public final GameController controller;
  
  public HintTask(GameController controller)
  {
    this.controller = controller;
  }
  
  public final void run()
  {
    int move = controller.engine.lastMove;
    GameController.MoveListener moveListener = controller.listener;
    controller.listener = null;
    if (moveListener != null) {
      moveListener.onMove(move);
    } else {
      controller.makeMove(move);
    }
  }
}
