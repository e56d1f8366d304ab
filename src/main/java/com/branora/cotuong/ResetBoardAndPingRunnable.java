/*
 * libGDX timer task that returns the fragment to screen 0, clears its pan state and asks for a
 * redraw.
 */
package com.branora.cotuong;

import core.AppContext;
import com.badlogic.gdx.utils.Timer;

public final class ResetBoardAndPingRunnable extends Timer.Task {
   public final SolvotixGameFragment holder;


   public ResetBoardAndPingRunnable(SolvotixGameFragment inputHandler) {
       super();
       this.holder = inputHandler;
   }

   @Override
   public final void run() {
       SolvotixGameFragment engine = this.holder;
       // The pan direction, offset and distance are zeroed after the screen switch so no pan
       // continues on screen 0.
       engine.showScreen(0);
       engine.panDirection = 0;
       engine.panOffset = 0.0f;
       engine.panDistance = 0.0f;
       // Needed to redraw when rendering happens only on request.
       AppContext.renderer.requestRender();
   }
}
