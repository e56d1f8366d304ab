/*
 * libGDX timer task that switches the fragment to screen 0 and zeroes its pan direction, offset
 * and distance without asking for a redraw.
 */
package com.branora.cotuong;

import com.badlogic.gdx.utils.Timer;


public final class ResetBoardRunnable extends Timer.Task {
   public final SolvotixGameFragment holder;


   public ResetBoardRunnable(SolvotixGameFragment inputHandler) {
       super();
       this.holder = inputHandler;
   }

   @Override
   public final void run() {
       SolvotixGameFragment engine = this.holder;
       engine.showScreen(0);
       engine.panDirection = 0;
       engine.panOffset = 0.0f;
       engine.panDistance = 0.0f;
   }
}
