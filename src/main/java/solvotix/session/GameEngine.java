package solvotix.session;

import com.branora.cotuong.ChessCallback;
import com.branora.cotuong.MainActivity;
import com.branora.jnivda.SolvotixAI;

import core.AppContext;

/**
 * The controller's hold on the native engine. Squares given to it and
 * taken from it are board squares: when flipped, they are mirrored to and from engine squares. run()
 * is the body of the search thread that startSearch starts.
 */
public final class GameEngine
  implements Runnable
{
  public SolvotixAI search;
  
  public boolean flipped;
  
  public byte[] markBuffer = new byte[90];
  
  public GameController.TimerCallback timerCallback;
  
  public volatile boolean cancelled;
  
  public volatile boolean moveReady;
  
  public int thinkTimeMs;
  
  public int depth;
  
  public boolean useTimeLimit;
  
  public Thread searchThread;
  
  public volatile int lastMove;
  
  public GameEngine(ChessCallback activity)
  {
    search = new SolvotixAI((MainActivity) activity, false);
  }
  
  /**
   * A null FEN is the start position. The board is flipped when the player does not move first, so
   * that the player's pieces stay at the bottom.
   */
  public final void setup(String fen, boolean blackChess, boolean playerFirst)
  {
    String startFen = fen == null ? AppContext.startFens[0] : fen;
    flipped = !playerFirst;
    search.setBlackChess(blackChess);
    search.fromFen(startFen.length(), startFen);
  }
  
  /**
   * True while no search runs, or once its move is ready.
   */
  public final boolean isContinue()
  {
    Thread thread = searchThread;
    return thread == null || !thread.isAlive() || moveReady;
  }
  
  /**
   * True when the side at the bottom of the board is to move: red (8), or black (16) when flipped
   * (see GameController.aiThinking).
   */
  public final boolean isAiTurn()
  {
    return search.getPlayer() == (flipped ? 16 : 8);
  }
  
  public final boolean isGameOver()
  {
    return search.isMate();
  }
  
  public final String getFen()
  {
    return search.toFen();
  }
  
  public final int getMoveCount()
  {
    return search.getMoveCount();
  }
  
  public final boolean applyMove(int move)
  {
    int engineMove = flipped ? flipMove(move) : move;
    return search.isValidMove(engineMove) && search.makeMove(engineMove);
  }
  
  /**
   * Turns a 90-cell board by half a turn when flipped.
   */
  public final void orient(byte[] cells)
  {
    if (flipped)
    {
      for (int index = 0; index < 45; index++)
      {
        byte cell = cells[index];
        cells[index] = cells[89 - index];
        cells[89 - index] = cell;
      }
    }
  }
  
  public static int flipMove(int move)
  {
    return AppContext.flipSquare(move & 0xff) | AppContext.flipSquare(move >> 8) << 8;
  }
  
  /**
   * Stops a running search and waits for its thread; the move it finds is dropped.
   */
  public final void stop()
  {
    Thread thread = searchThread;
    lastMove = 0;
    if (thread != null && thread.isAlive())
    {
      cancelled = true;
      search.setStopSearch(true);
      try
      {
        thread.join();
      }
      catch (InterruptedException interruptedException)
      {
        interruptedException.printStackTrace();
      }
    }
  }
  
  /**
   * Without useTimeLimit (levels 1 to 3) the search has no time limit and plays at limited
   * strength. The move found is handed to the controller's hint task on the render thread.
   */
  public final void run()
  {
    int move = search.findSolution(useTimeLimit ? thinkTimeMs / 1000.0F : 0.0F, depth, !useTimeLimit);
    if (!cancelled && move != 0)
    {
      lastMove = flipped ? flipMove(move) : move;
      moveReady = true;
      AppContext.uiQueue.post(((GameController.ClockTask) timerCallback).controller().hintTask);
    }
  }
}
