package com.branora.cotuong;

import core.TaskTimer;

public final class ResetBoardRunnable extends TaskTimer.Task {
   public final GameEngine.InputHandler holder;


   public ResetBoardRunnable(GameEngine.InputHandler inputHandler) {
       super();
       this.holder = inputHandler;
   }

   /**
    * Restarts with 0 and clears the drag state, so no drag carries onto the new board. Unlike
    * ResetBoardAndPingRunnable, it does not refresh the display.
    */
   @Override
   public final void run() {
       GameEngine.InputHandler holder = this.holder;
       GameEngine engine = holder.engine;
       float[] pieceColors = GameEngine.PIECE_BG_COLOR;
       engine.startGame(0);
       engine.dragState = 0;
       engine.dragOffsetX = 0.0f;
       engine.dragOffsetY = 0.0f;
   }
}
