package com.branora.cotuong;

/**
 * The low-time beep; it goes through Settings so muting applies.
 */
public final class SoundPlayRunnable implements Runnable {
   public final SolvotixGameFragment game;


   public SoundPlayRunnable(SolvotixGameFragment gameEngine) {
       this.game = gameEngine;
   }

   @Override
   public final void run() {
       SolvotixGameFragment game = this.game;
       game.settings.playSound(game.timerSound);
   }
}
