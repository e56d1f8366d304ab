/*
 * Runs one game session against a native search engine: it keeps the match settings, drives the
 * engine, mirrors its boards into arrays the UI reads, and posts UI runnables. The setters
 * (setMatchParams, setupPosture, setupFromFen, switchSides) only store parameters. start then
 * clears the timer and calls loadSavedGame, which restores from a posture, from a LocalSave slot,
 * or from initNewMatch, then calls updateBoard. makeMove and loadSavedGame both end in
 * updateBoard, which pulls board, mark, highlight and history arrays from the engine, flips them
 * when the engine is flipped, and settles gameState. startSearch sets time and depth, starts the
 * ClockTask ticker and runs the engine on a daemon thread.
 */
package solvotix.session;

import com.branora.cotuong.ApplyPositionRunnable;
import com.branora.cotuong.BoardListener;
import com.branora.cotuong.GameResetRunnable;
import com.branora.cotuong.ChessCallback;
import com.branora.cotuong.MoveSoundRunnable;
import com.branora.cotuong.GameOverHandler;
import com.branora.cotuong.GameStepRunnable;
import com.branora.cotuong.LevelButtonUpdater;
import com.branora.cotuong.LoadGameStateRunnable;
import com.branora.cotuong.MainActivity;
import com.branora.cotuong.GameFinishRunnable;
import com.branora.cotuong.RedoButtonUpdater;
import com.branora.cotuong.RepeatMoveToastRunnable;
import com.branora.cotuong.Settings;
import com.branora.cotuong.DefaultScores;
import com.branora.cotuong.UndoButtonUpdater;
import com.branora.cotuong.SolvotixGameFragment;
import com.branora.cotuong.SolvotixGameFragment.GameEventListener;
import com.branora.cotuong.data.LocalSave;
import com.branora.cotuong.data.Posture;
import com.branora.jnivda.SolvotixAI;

import core.AppContext;

import util.Strings;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.branora.cotuong.ListenerBase;

public final class GameController
{
  /**
   * Set by the constructor to the newest controller, so the last one built wins.
   */
  public static GameController instance;
  
  public Posture posture;
  
  public SearchTask searchTask;
  
  public DelayedRetryTask retryTask;
  
  public RefreshTask refreshTask;
  
  public HintTask hintTask;
  
  /**
   * Cleared by start.
   */
  public boolean resultProcessed;
  
  public MoveListener listener;
  
  public Timer scheduler;
  
  public LocalSave save;
  
  /**
   * Index of the preset position, passed to setMatchParams; a negative value in a timed mode makes
   * loadSavedGame take the start FEN from the save.
   */
  public int postureIndex;
  
  public BoardListener host;
  
  /**
   * When true, loadSavedGame ignores the save slot and calls initNewMatch; setMatchParams sets it
   * only for mode 4, and switchSides always sets it.
   */
  public boolean freshStart;
  
  public ListenerBase gameDelegate;
  
  /**
   * Piece tallies by type, refreshed by updateBoard; the index is the piece value minus the side
   * value (8 or 16), so the counts for one side land in the same slots as the other's.
   */
  public final int[] sameSideCount = new int[8];
  
  public final int[] otherSideCount = new int[8];
  
  public int mode = 0;
  
  /**
   * Side value of the player: 16 when aiMoveFirst, else 8, set again by updateBoard and
   * setMatchParams.
   */
  public byte side = 8;
  
  public final Posture livePosture = new Posture();
  
  public boolean playWithAi = false;
  
  public boolean blackChess = false;
  
  public boolean aiMoveFirst = false;
  
  public String fen = AppContext.startFens[0];
  
  public String randomFen = null;
  
  /**
   * Move history in display orientation, zero-terminated: updateBoard zeroes every entry past the
   * last move, which getLastMove relies on to find the end.
   */
  public final int[] moveList = new int[2048];
  
  /**
   * Two buffers so getLegalTargets results for selected and unselected queries do not overwrite
   * each other; each call still reuses and returns its own buffer.
   */
  public final int[] legalTargets = new int[90];
  
  public final int[] legalTargetsAlt = new int[90];
  
  /**
   * Checked moves from the engine in display orientation, zero-padded after the last one.
   */
  public final int[] highlights = new int[90];
  
  public int thinkTime;
  
  /**
   * 0 while play goes on, 1 or 2 when the game ended, 3 for a draw; updateBoard only changes it
   * while it is 0, so an ended game stays ended until start resets it.
   */
  public int gameState;
  
  /**
   * Adds "s" to the save key, skips giving back the offline time limit in start, and in mode 1
   * raises the think level to at least 5.
   */
  public boolean restoring;
  
  /**
   * Set by start; while true, loadSavedGame does a full load, and once cleared it returns true at
   * once.
   */
  public boolean loadPending;
  
  /**
   * Set after a move that is not silent, and by every startSearch call.
   */
  public boolean dirty;
  
  public final boolean checkRepetition;
  
  public final ClockTask clockTask;
  
  public boolean retryScheduled;
  
  public boolean boardFlipped;
  
  public boolean aiThinking;
  
  public boolean inCheck;
  
  /**
   * Marks per cell, 90 cells as row * 9 + column in display orientation; it starts as the engine's
   * shared buffer and updateBoard reassigns it.
   */
  public boolean[] inCheckGrid;
  
  public byte[] boardCache;
  
  /**
   * Piece value per cell, same layout as inCheckGrid; getPieceAtFrom and getPieceAtTo read it, so
   * they see the board as of the last updateBoard.
   */
  public byte[] boardState;
  
  public int moveCount;
  
  /**
   * When true, moves do not set dirty, updateBoard writes no history to the save or buttons,
   * saveGame skips the write, and setGameState shows no game-over dialog.
   */
  public boolean silent;
  
  public int thinkLevel;
  
  public GameEngine engine;
  
  public final ChessCallback activity;
  
  public final void updateBoard()
  {
    // Side is rederived from aiMoveFirst each refresh so a side switch takes effect here.
    side = (byte) (aiMoveFirst ? 16 : 8);
    boardFlipped = engine.flipped;
    boolean ready = engine.isContinue();
    int[] moves = this.moveList;
    // If the engine is not continuing, every engine read is skipped, but the think level, save and
    // UI posts below still run with the old arrays.
    if (ready)
    {
      engine.search.getBoardWithHiddenInfo();
      boolean[] marks = SolvotixAI.boardWithHiddenInfo;
      if (engine.flipped)
      {
        // The raw marks are copied out first because the loop below overwrites the same array in
        // place; mirroring without the copy would read cells already rewritten.
        if (engine.markBuffer.length < 90) {
          engine.markBuffer = new byte[90];
        }
        for (int index = 0; index < 90; index++) {
          engine.markBuffer[index] = (byte) (marks[index] ? 1 : 0);
        }
        // Mirror the marks onto the flipped board
        for (int x = 0; x < 9; x++)
        {
          for (int y = 0; y < 10; y++)
          {
            int square = AppContext.flipSquare(AppContext.squareAt(x, y));
            // Squares use a 16-wide padded grid with the board at rows and columns 3 onward, so
            // square 51 gives column 51 % 16 - 3 = 0, row 51 / 16 - 3 = 0, cell 0, and square 203
            // gives column 8, row 9, cell 89.
            int column = square % 16 - 3;
            int cell = (square / 16 - 3) * 9 + column;
            marks[y * 9 + x] = engine.markBuffer[cell] != 0;
          }
        }
      }
      inCheckGrid = marks;
      engine.search.getBoardForRender();
      byte[] previous = SolvotixAI.boardForRender;
      engine.orient(previous);
      boardCache = previous;
      engine.search.getBoardRealValue();
      byte[] pieces = SolvotixAI.boardRealValue;
      engine.orient(pieces);
      boardState = pieces;
      for (int index = 0; index < sameSideCount.length; index++) {
        sameSideCount[index] = 0;
      }
      for (int index = 0; index < otherSideCount.length; index++) {
        otherSideCount[index] = 0;
      }
      // Pieces the isSameSide check assigns to the player count under piece - side; the rest are
      // counted after subtracting the opposite side value, so with side 8 a value of 0 gives -16
      // and is dropped by the range check.
      if (boardState != null)
      {
        for (int index = 0; index < boardState.length; index++)
        {
          byte piece = boardState[index];
          if (AppContext.isSameSide(side, piece))
          {
            int type = piece - side;
            if (type >= 0 && type < sameSideCount.length) {
              sameSideCount[type]++;
            }
          }
          else
          {
            byte mySide = side;
            int type = piece - (mySide == 8 ? 16 : mySide == 16 ? 8 : 0);
            if (type >= 0 && type < otherSideCount.length) {
              otherSideCount[type]++;
            }
          }
        }
      }
      for (int index = 0; index < highlights.length; index++) {
        highlights[index] = 0;
      }
      int highlightCount;
      // The engine is asked again because the earlier check was made before the board reads.
      if (!engine.isContinue())
      {
        highlightCount = 0;
      }
      else
      {
        highlightCount = engine.search.getCheckedMoves(highlights);
        if (engine.flipped) {
          for (int index = 0; index < highlightCount; index++) {
            highlights[index] = GameEngine.flipMove(highlights[index]);
          }
        }
        if (highlightCount > 0) {
          for (int index = highlightCount; index < highlights.length; index++) {
            highlights[index] = 0;
          }
        }
      }
      // Whether it is now the computer's turn; makeMove reads this value before the next refresh
      // to decide the repetition check.
      aiThinking = engine.isAiTurn();
      if (highlightCount > 0) {
        for (; highlightCount < highlights.length; highlightCount++) {
          highlights[highlightCount] = 0;
        }
      }
      for (int index = 0; index < moves.length; index++) {
        moves[index] = 0;
      }
      int length;
      // With 2048 or more recorded moves the history is not fetched, the array stays all zero and
      // length becomes 2048, which alone counts as a draw below.
      if (engine.search.getMoveCount() >= moves.length)
      {
        length = moves.length;
      }
      else
      {
        for (int index = 0; index < moves.length; index++) {
          moves[index] = 0;
        }
        length = engine.search.getMovesHistory(moves);
        if (engine.flipped) {
          for (int index = 0; index < length; index++) {
            moves[index] = GameEngine.flipMove(moves[index]);
          }
        }
        if (length > 0) {
          for (int index = length; index < moves.length; index++) {
            moves[index] = 0;
          }
        }
      }
      inCheck = engine.search.isChecked();
      boolean gameOver = engine.isGameOver();
      // A history of 500 moves or more counts as a draw even if the engine does not report one.
      boolean drawn = length >= 500 || engine.search.isDrawed();
      engine.getFen();
      moveCount = engine.getMoveCount();
      // Mode 6 never has its game state set here.
      if (mode != 6 && gameState == 0)
      {
        if (gameOver) {
          // State 2 means the game ended with the player to move (aiThinking), so the player lost;
          // 1 that it ended on the computer's turn, and 3 a draw.
          setGameState(aiThinking ? 2 : 1);
        } else if (!drawn) {
          setGameState(0);
        } else {
          setGameState(3);
        }
      }
    }
    LocalSave currentSave = save;
    // The think level is stored even for silent games; the history is written only when not
    // silent.
    currentSave.thinkLevel = thinkLevel;
    if (!silent)
    {
      currentSave.updateData(aiMoveFirst, moves);
      // Returns the redo count, which goes straight to the redo button.
      int redoCount = livePosture.updateData(aiMoveFirst, moves);
      // Modes 4 and 5 leave the undo and redo buttons untouched.
      if (mode != 5 && mode != 4)
      {
        if (activity != null)
        {
          MainActivity mainActivity = (MainActivity) activity;
          mainActivity.runOnUiThread(new UndoButtonUpdater(moveCount, mainActivity, true));
          mainActivity.runOnUiThread(new RedoButtonUpdater(mainActivity, redoCount));
        }
      }
    }
    GameEventListener fragmentHost = (GameEventListener) host;
    // The load runnable is only posted once the fragment reports it is loaded.
    if (fragmentHost.fragment.loaded)
    {
      AppContext.uiQueue.post(new LoadGameStateRunnable(fragmentHost));
    }
  }
  
  public final boolean makeMove(int move)
  {
    // Returns false without touching the engine when it is not continuing or gameState shows the
    // game already ended.
    boolean ready = engine.isContinue();
    boolean moved = false;
    if (!ready) {
      return false;
    }
    if (gameState != 0) {
      return false;
    }
    if (engine.applyMove(move))
    {
      // Reject a move that repeats the position too often
      if (checkRepetition && (aiThinking || mode == 2) && engine.search.getRepeatStatus() == 5)
      {
        if (activity != null)
        {
          MainActivity mainActivity = (MainActivity) activity;
          mainActivity.runOnUiThread(new RepeatMoveToastRunnable(mainActivity));
        }
        engine.search.undo();
        return false;
      }
      moved = true;
      if (!silent) {
        dirty = true;
      }
      engine.search.isChecked();
      BoardListener moveHost = host;
      boolean wasAiThinking = aiThinking;
      // boardState is not yet refreshed, so these read the pre-move board: the piece on the from
      // square and whatever stood on the target, 0 if it was empty.
      byte movedPiece = getPieceAtFrom(move);
      byte capturedPiece = getPieceAtTo(move);
      isMarked(move);
      ((GameEventListener) moveHost).onMove(wasAiThinking, move, movedPiece, capturedPiece);
      // The refresh runs after the listener so the listener sees wasAiThinking and the pre-move
      // pieces; then the step runnable gets the new move count.
      updateBoard();
      int count = engine.getMoveCount();
      AppContext.uiQueue.post(new GameStepRunnable((GameEventListener) host, move, count));
    }
    return moved;
  }
  
  public final byte getPieceAtTo(int move)
  {
    // The high byte of a move is the target square, converted to a cell as in updateBoard;
    // out-of-range cells give 0.
    int square = move >> 8;
    int column = square % 16 - 3;
    int cell = (square / 16 - 3) * 9 + column;
    if (cell >= 0)
    {
      byte[] pieces = boardState;
      if (cell < pieces.length) {
        return pieces[cell];
      }
    }
    return 0;
  }
  
  public final void startTimerIfNeeded()
  {
    int level = thinkLevel;
    // Mode 3 raises the level to at least 5, and the computer's turn adds one more: thinkLevel 2
    // in mode 3 with aiThinking searches at 6.
    if (mode == 3 && level < 5) {
      level = 5;
    }
    if (engine.isContinue() && !engine.isGameOver() && mode != 5)
    {
      int searchLevel = aiThinking ? level + 1 : level;
      startSearch(clockTask, searchLevel);
    }
  }
  
  public final int[] getLegalTargets(int square, boolean selected)
  {
    int[] targets;
    // The returned array is the field itself, so the caller must read it before the next call with
    // the same flag.
    if (selected) {
      targets = this.legalTargets;
    } else {
      targets = legalTargetsAlt;
    }
    for (int index = 0; index < targets.length; index++) {
      targets[index] = 0;
    }
    // On a stopped engine or an ended game the buffer comes back all zero.
    if (!engine.isContinue()) {
      return targets;
    }
    if (gameState != 0) {
      return targets;
    }
    for (int index = 0; index < targets.length; index++) {
      targets[index] = 0;
    }
    int count;
    if (!engine.isContinue())
    {
      count = 0;
    }
    else
    {
      // The display square is flipped into engine orientation for the query and each result
      // flipped back, so callers work only in display coordinates.
      int from = engine.flipped ? AppContext.flipSquare(square) : square;
      count = engine.search.getPossibleMove(from, targets, selected);
      if (engine.flipped && count > 0) {
        for (int index = 0; index < count; index++) {
          targets[index] = GameEngine.flipMove(targets[index]);
        }
      }
      if (count > 0) {
        for (int index = count; index < targets.length; index++) {
          targets[index] = 0;
        }
      }
    }
    if (count > 0) {
      for (; count < targets.length; count++) {
        targets[count] = 0;
      }
    }
    return targets;
  }
  
  public final byte getPieceAtFrom(int move)
  {
    // The low byte of a move is the source square, converted to a cell as in updateBoard;
    // out-of-range cells give 0.
    int square = move & 0xff;
    int column = square % 16 - 3;
    int cell = (square / 16 - 3) * 9 + column;
    if (cell >= 0)
    {
      byte[] pieces = boardState;
      if (cell < pieces.length) {
        return pieces[cell];
      }
    }
    return 0;
  }
  
  public final void start(Posture posture, boolean silent, ListenerBase gameDelegate)
  {
    // Must be set before loadSavedGame, which does nothing while it is false.
    this.loadPending = true;
    this.posture = posture;
    // A game that is not a try of the edited position gives back the offline time limit the try lifted.
    if (!restoring) {
      Settings.load().restoreLimitTime_afteExitTryToPlay();
    }
    dirty = false;
    // The scheduler and the four tasks are created once and reused by later starts.
    if (scheduler == null) {
      scheduler = new Timer();
    }
    if (searchTask == null) {
      searchTask = new SearchTask(this);
    }
    if (retryTask == null) {
      retryTask = new DelayedRetryTask(this);
    }
    if (refreshTask == null) {
      refreshTask = new RefreshTask(this);
    }
    if (hintTask == null) {
      hintTask = new HintTask(this);
    }
    // State 0 posts no sound or dialog, so this reset is quiet.
    setGameState(0);
    this.silent = silent;
    this.gameDelegate = gameDelegate;
    inCheck = false;
    // Cancel every scheduled task
    Timer taskScheduler = scheduler;
    synchronized (taskScheduler)
    {
      int taskCount = taskScheduler.tasks.size;
      int index = 0;
      while (index < taskCount)
      {
        Timer.Task task = taskScheduler.tasks.get(index);
        synchronized (task)
        {
          // Each task is detached from the timer before the list is cleared, so none of them fires
          // after the restart.
          task.executeTimeMillis = 0L;
          task.timer = null;
          index++;
        }
      }
      taskScheduler.tasks.clear();
    }
    retryScheduled = false;
    resultProcessed = false;
    // The load fails while the engine is still busy or the fragment is not loaded; then
    // refreshTask is scheduled every 0.1 s with loadPending left true.
    if (loadSavedGame()) {
      this.loadPending = false;
    } else {
      scheduler.scheduleTask(refreshTask, 0.1F, 0.1F, -1);
    }
  }
  
  public final boolean isMarked(int move)
  {
    // Looks up the mark on the move's target cell; the bound is taken from boardState, which has
    // the same 90-cell layout.
    int square = move >> 8;
    int column = square % 16 - 3;
    int cell = (square / 16 - 3) * 9 + column;
    if (cell >= 0 && cell < boardState.length) {
      return inCheckGrid[cell];
    }
    return false;
  }
  
  public final boolean isInEndgame()
  {
    String currentFen = getFen();
    if (currentFen == null) {
      return false;
    }
    // Only a position whose FEN holds both a lowercase and an uppercase k can give true, and only
    // when the side to move is neither in check nor at game over.
    if (currentFen.contains("k") && currentFen.contains("K"))
    {
      engine.search.toFen();
      boolean finished = engine.search.isChecked() || engine.isGameOver();
      engine.search.toFen();
      return !finished;
    }
    return false;
  }
  
  public final boolean loadSavedGame()
  {
    if (!this.loadPending) {
      return true;
    }
    if (engine != null)
    {
      // A busy engine is stopped first; if it then reports it cannot continue, the load waits for
      // a later call.
      engine.stop();
      if (!engine.isContinue()) {
        return false;
      }
    }
    GameEventListener fragmentHost = (GameEventListener) host;
    boolean uiReady = fragmentHost.fragment.loaded;
    if (!uiReady) {
      return false;
    }
    if (uiReady)
    {
      AppContext.uiQueue.post(new GameResetRunnable(fragmentHost));
    }
    // The save slot key depends on mode, side, opponent and restore state
    String key = "cts" + mode;
    // For example mode 1 with blackChess and playWithAi gives "cts1hp", and "cts1hps" when
    // restoring.
    if (blackChess) {
      key = Strings.concat(key, "h");
    }
    if (this.playWithAi) {
      key = Strings.concat(key, "p");
    }
    LocalSave loaded = LocalSave.getSave(restoring ? Strings.concat(key, "s") : key);
    save = loaded;
    Posture inputPosture = posture;
    int lastMove = -1;
    // Without a posture, the save is used only when not freshStart, not restoring and a save
    // exists; every other case ends in initNewMatch.
    if (inputPosture == null)
    {
      if (!freshStart)
      {
        if (!restoring && loaded != null)
        {
          // Timed games with no preset index take the start FEN from the save before checking it
          // has data for that FEN.
          if (isTimed() && this.postureIndex < 0) {
            this.fen = loaded.getStartUpFen();
          }
          if (!loaded.haveData(this.fen))
          {
            // A save with no data for this FEN resets a timed match without a preset to preset 0
            // and leaves lastMove at -1, so initNewMatch follows.
            if (isTimed() && this.postureIndex < 0) {
              setupPosture(mode, 0, null);
            }
          }
          else if (!isTimed() || loaded.posture >= 0)
          {
            this.postureIndex = loaded.posture;
            // Settings and history come back from the save except in mode 4, and except when a
            // timed game or mode 6 had the computer move first.
            if ((!isTimed() && mode != 6 || !loaded.AI_move_first()) && mode != 4)
            {
              this.randomFen = loaded.getRandomFen();
              this.playWithAi = loaded.play_with_AI;
              boolean aiFirst = aiMoveFirst = loaded.AI_move_first();
              blackChess = loaded.isBlackChess;
              side = (byte) (aiFirst ? 16 : 8);
              setThinkLevel(loaded.thinkLevel);
              engine.setup(this.fen, blackChess, !aiMoveFirst);
              engine.getFen();
              String random = this.randomFen;
              if (random != null && blackChess) {
                engine.search.restoreFromFen(random.length(), random);
              }
              engine.getFen();
              Array<Integer> history = loaded.getMovesHistory();
              int index = 0;
              int last = 0;
              // Replay the saved moves until one is rejected
              while (true)
              {
                if (index >= history.size)
                {
                  if (engine.isGameOver()) {
                    // Assigned directly rather than through setGameState, so restoring an ended
                    // game posts no sound and no game-over dialog.
                    gameState = !engine.isAiTurn() ? 1 : 2;
                  }
                  lastMove = last;
                  break;
                }
                if (!engine.applyMove(history.get(index))) {
                  break;
                }
                last = history.get(index);
                index++;
              }
            }
          }
          else
          {
            setupPosture(mode, 0, null);
          }
        }
        // lastMove stays -1 when a move was rejected or nothing was replayed, and 0 for an empty
        // history; initNewMatch then sets the engine up again from scratch.
        if (lastMove <= 0) {
          initNewMatch();
        }
      }
      else
      {
        initNewMatch();
      }
    }
    else
    {
      this.fen = inputPosture.getFEN();
      this.randomFen = inputPosture.getrFEN();
      aiMoveFirst = inputPosture.playBlack();
      boolean black = blackChess = inputPosture.isBlackChess();
      engine.setup(this.fen, black, !aiMoveFirst);
      engine.getFen();
      String random = this.randomFen;
      if (random != null && blackChess) {
        engine.search.restoreFromFen(random.length(), random);
      }
      engine.getFen();
      Array<Integer> recorded = inputPosture.getMvs();
      replay:
      {
        if (recorded != null)
        {
          int last = 0;
          for (int index = 0; index < recorded.size; index++)
          {
            if (!engine.applyMove(recorded.get(index))) {
              // Leaving the block here skips both the assignment to lastMove and the game-over
              // check, so a rejected move leads to initNewMatch.
              break replay;
            }
            last = recorded.get(index);
          }
          lastMove = last;
        }
        else
        {
          lastMove = 0;
        }
        if (engine.isGameOver()) {
          gameState = !engine.isAiTurn() ? 1 : 2;
        }
      }
      if (lastMove <= 0) {
        initNewMatch();
      }
    }
    // These overrides run after the restore, so the saved level is replaced: 6 for modes 3 and 4,
    // at least 5 for mode 1 when restoring.
    if (mode == 3) {
      setThinkLevel(6);
    }
    if (mode == 1 && restoring && thinkLevel < 5) {
      setThinkLevel(5);
    }
    if (mode == 4) {
      setThinkLevel(6);
    }
    String startFen = this.fen;
    // The extra FEN is kept with the live posture only for blackChess games.
    String extraFen = blackChess ? this.randomFen : null;
    livePosture.init(startFen, extraFen, thinkTime);
    updateBoard();
    if (mode != 6)
    {
      if (lastMove < 0) {
        lastMove = 0;
      }
      // The last replayed move is sent to the UI so it can show it; a fresh game sends nothing.
      if (lastMove > 0)
      {
        BoardListener moveHost = host;
        getPieceAtFrom(lastMove);
        getPieceAtTo(lastMove);
        AppContext.uiQueue.post(new ApplyPositionRunnable((GameEventListener) moveHost, lastMove, false));
      }
    }
    if (mode != 4)
    {
      boolean withAi = this.playWithAi;
      SolvotixGameFragment fragment = ((GameEventListener) host).fragment;
      // The finish runnable is skipped when either this controller or the fragment is in mode 4.
      if (fragment.gameMode != 4)
      {
        AppContext.uiQueue.post(new GameFinishRunnable(fragment, false, withAi));
      }
    }
    ListenerBase delegate = this.gameDelegate;
    if (delegate != null) {
      delegate.onGameStarted(mode, this.fen, this.randomFen, blackChess, aiMoveFirst, this.postureIndex);
    }
    return true;
  }
  
  public final void setMatchParams(int newMode, String startFen, String random, boolean black, boolean aiFirst, int index)
  {
    restoring = false;
    mode = newMode;
    // Only modes 1 and 3 play against the computer, and only mode 4 forces a fresh start.
    if (newMode != 3 && newMode != 1) {
      playWithAi = false;
    } else {
      playWithAi = true;
    }
    freshStart = false;
    if (newMode == 4) {
      freshStart = true;
    }
    this.postureIndex = index;
    this.aiMoveFirst = aiFirst;
    this.blackChess = black;
    side = (byte) (aiFirst ? 16 : 8);
    // A null start FEN falls back to the first standard start position.
    fen = startFen == null ? AppContext.startFens[0] : startFen;
    this.randomFen = random;
  }
  
  public final void initNewMatch()
  {
    // Re-setting the level reposts it to the level button.
    setThinkLevel(thinkLevel);
    engine.setup(fen, blackChess, !aiMoveFirst);
    engine.getFen();
    String random = this.randomFen;
    // With blackChess and a stored random FEN the engine restores it; otherwise the engine's
    // current FEN becomes the random FEN, so the save always gets one.
    if (random != null && blackChess) {
      engine.search.restoreFromFen(random.length(), random);
    } else {
      this.randomFen = engine.getFen();
    }
    engine.getFen();
    // Relies on save having been assigned by loadSavedGame.
    save.setInitMatchParams(fen, this.randomFen, blackChess, postureIndex);
    save.play_with_AI = playWithAi;
  }
  
  public final void setGameState(int state)
  {
    int previous = this.gameState;
    this.gameState = state;
    // UI runnables are posted only when the state changes to a nonzero value; the dialog also
    // requires a non-silent game.
    if (state != previous && state != 0)
    {
      if (host != null)
      {
        AppContext.uiQueue.post(new MoveSoundRunnable((GameEventListener) host));
      }
      if (!silent && activity != null)
      {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.runOnUiThread(new GameOverHandler(mainActivity));
      }
    }
  }
  
  public final void setThinkLevel(int level)
  {
    thinkLevel = level;
    if (activity != null)
    {
      MainActivity mainActivity = (MainActivity) activity;
      mainActivity.runOnUiThread(new LevelButtonUpdater(mainActivity, level));
    }
  }
  
  public final void startSearch(ClockTask clock, int level)
  {
    GameEngine searchEngine = engine;
    boolean black = this.blackChess;
    searchEngine.timerCallback = clock;
    if (searchEngine.isContinue())
    {
      searchEngine.cancelled = false;
      searchEngine.moveReady = false;
      searchEngine.search.setStopSearch(false);
      // Think time in milliseconds grows with the level
      int time;
      // For example level 3 gives 900, raised to 500 below since it is under 1000; level 6 gives
      // 2500 * 6 - 10000 = 5000, or 2000 for blackChess.
      if (level <= 5) {
        time = level * 300;
      } else {
        time = (black ? 2000 : 2500) * level - 10000;
      }
      searchEngine.thinkTimeMs = time < 1000 ? 500 : time;
      searchEngine.depth = level;
      // Level is used as depth only up to 2; from level 3 the depth is 0, and a time limit is used
      // for levels above 3 and for levels of 0 or less.
      searchEngine.useTimeLimit = level <= 0 || level > 3;
      if (level > 2) {
        searchEngine.depth = 0;
      }
      if (level <= 0)
      {
        // Levels of 0 or less take their time from the default score table, entry 0 on the
        // computer's turn and entry 1 otherwise.
        searchEngine.depth = 0;
        boolean aiTurn = searchEngine.isAiTurn();
        int[] limits = DefaultScores.scores;
        searchEngine.thinkTimeMs = aiTurn ? limits[0] : limits[1];
      }
      TimerCallback callback = searchEngine.timerCallback;
      if (callback != null)
      {
        long limit = searchEngine.thinkTimeMs;
        ClockTask activeClock = (ClockTask) callback;
        GameController owner = activeClock.controller();
        if (owner.scheduler != null)
        {
          // Outside blackChess the clock limit is the offline move time in seconds less one second
          // when that limit is on, so 10 s gives 9000 ms; otherwise it is twice the think time.
          if (!owner.blackChess)
          {
            if (Settings.load().offLimitTimeEnable()) {
              limit = Settings.load().offMvTime() * 1000L - 1000L;
            } else {
              limit *= 2L;
            }
          }
          activeClock.limitMs = limit;
          activeClock.intervalMs = 500L;
          // The deadline allows one tick interval beyond the limit.
          activeClock.deadlineMs = limit + 500L;
          if (activeClock.tickTask == null) {
            activeClock.tickTask = new ClockTickTask(activeClock);
          }
          // Any running ticker is cancelled before it is rescheduled, so only one ticks every 0.5
          // s.
          activeClock.tickTask.cancel();
          owner.scheduler.scheduleTask(activeClock.tickTask, 0.0F, activeClock.intervalMs / 1000.0F, -1);
        }
      }
      (searchEngine.searchThread = new Thread(searchEngine)).setDaemon(true);
      searchEngine.searchThread.start();
    }
    // Set even when the engine could not continue and no search started.
    dirty = true;
  }
  
  public GameController(ChessCallback activity, int thinkTime)
  {
    // thinkTime is reset to 0 during setup and given the passed value last.
    this.thinkTime = 0;
    gameState = 0;
    restoring = false;
    loadPending = false;
    dirty = false;
    checkRepetition = true;
    clockTask = new ClockTask();
    retryScheduled = false;
    boardFlipped = false;
    aiThinking = false;
    inCheck = false;
    // The board fields start as the engine's shared static buffers and are replaced by
    // updateBoard.
    inCheckGrid = SolvotixAI.boardWithHiddenInfo;
    boardCache = SolvotixAI.boardForRender;
    boardState = SolvotixAI.boardRealValue;
    moveCount = 0;
    silent = false;
    thinkLevel = 1;
    (engine = new GameEngine(activity)).setup(null, false, true);
    instance = this;
    this.activity = activity;
    this.thinkTime = thinkTime;
  }
  
  public final String getFen()
  {
    return engine.getFen();
  }
  
  public final void requestAiMove(MoveListener moveListener, int level)
  {
    // Does nothing on a stopped engine, an ended game or in mode 5; otherwise the listener is
    // stored before the search starts.
    if (!engine.isContinue()) {
      return;
    }
    if (engine.isGameOver()) {
      return;
    }
    if (mode == 5) {
      return;
    }
    listener = moveListener;
    startSearch(clockTask, level);
  }
  
  public final int getLastMove()
  {
    int last = 0;
    // Stops at the first entry of 0 or less and returns the one before it, or 0 for an empty
    // history.
    for (int index = 0; index < moveList.length; index++)
    {
      if (moveList[index] <= 0) {
        break;
      }
      last = moveList[index];
    }
    return last;
  }
  
  public final boolean isGameOver()
  {
    return gameState != 0;
  }
  
  public final boolean isTimed()
  {
    // Modes 3 and 5 count as timed.
    return mode == 3 || mode == 5;
  }
  
  public final void saveGame()
  {
    if (!silent) {
      LocalSave.saveLocal();
    }
    // The engine keeps running in mode 4.
    if (mode != 4)
    {
      if (engine != null) {
        engine.stop();
      }
    }
  }
  
  public final void scheduleRetry()
  {
    // Needs at least one move, and retryScheduled keeps the task from being scheduled twice; an
    // IllegalArgumentException from scheduling is printed and retryScheduled stays true.
    if (moveCount < 1) {
      return;
    }
    if (!retryScheduled)
    {
      retryScheduled = true;
      try
      {
        scheduler.scheduleTask(retryTask, 0.0F, 0.1F, -2);
      }
      catch (IllegalArgumentException illegalArgumentException)
      {
        illegalArgumentException.printStackTrace();
      }
    }
  }
  
  public final void setupFromFen(String startFen, boolean black, int newMode)
  {
    // Starts from the given FEN with the player moving first, no random FEN and no preset index.
    setMatchParams(newMode, startFen, null, black, false, -1);
  }
  
  public final void switchSides(boolean swap, boolean clearRandomFen)
  {
    // Timed games and mode 6 always end with the player moving first; freshStart makes the next
    // load skip the save.
    boolean aiFirst = swap ? !aiMoveFirst : aiMoveFirst;
    boolean newAiFirst = !isTimed() && mode != 6 ? aiFirst : false;
    setMatchParams(mode, fen, randomFen, blackChess, newAiFirst, postureIndex);
    freshStart = true;
    if (clearRandomFen) {
      randomFen = null;
    }
  }
  
  public final void setupPosture(int newMode, int index, String startFen)
  {
    // blackChess is always cleared, and a null FEN is replaced by the preset at index.
    setMatchParams(newMode, startFen == null ? AppContext.fenForPosture(index) : startFen, null, false, false, index);
  }
  
  /**
   * Timer callback handed to the engine by startSearch; it holds the move time limit, tick
   * interval and deadline for the ticker.
   */
  public final class ClockTask
    implements TimerCallback
  {
    public ClockTickTask tickTask;
    
    public long limitMs;
    
    public long intervalMs;
    
    public long deadlineMs = 0L;
    
    public GameController controller()
    {
      return GameController.this;
    }
    
    /**
     * Stops the ticker and sends -1000 to both the activity clock and the host countdown.
     */
    public final void cancel()
    {
      Timer.Task task = tickTask;
      if (task != null) {
        task.cancel();
      }
      GameController controller = GameController.this;
      if (controller.activity != null) {
        ((MainActivity) controller.activity).updateClock(-1000L);
      }
      if (controller.host != null) {
        ((GameEventListener) controller.host).onCountdown(-1000L);
      }
    }
  }
  
  /**
   * Callback stored by requestAiMove.
   */
  public interface MoveListener
  {
    void onMove(int move);
  }
  
  /**
   * Marker type for the engine's timer callback; startSearch casts it back to ClockTask.
   */
  public interface TimerCallback {}
}
