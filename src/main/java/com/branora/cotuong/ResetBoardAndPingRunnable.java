package com.branora.cotuong;

import core.AppContext;
import core.TaskTimer;

public final class ResetBoardAndPingRunnable extends TaskTimer.Task {
   public final GameEngine.InputHandler holder;


   public ResetBoardAndPingRunnable(GameEngine.InputHandler inputHandler) {
       super();
       this.holder = inputHandler;
   }

   @Override
   public final void run() {
       GameEngine.InputHandler holder = this.holder;
       GameEngine engine = holder.engine;
       float[] pieceColors = GameEngine.PIECE_BG_COLOR;
       engine.startGame(0);
       engine.dragState = 0;
       engine.dragOffsetX = 0.0f;
       engine.dragOffsetY = 0.0f;
       // The refresh is requested right after the reset, so the new board is drawn without waiting
       // for other input.
       AppContext.display.refresh();
   }
}
