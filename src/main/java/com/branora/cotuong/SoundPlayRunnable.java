package com.branora.cotuong;

/**
 * Goes through Settings so muting applies, yet it still marks soundPlayed when nothing was heard.
 */
public final class SoundPlayRunnable implements Runnable {
   public final GameEngine game;


   public SoundPlayRunnable(GameEngine gameEngine) {
       this.game = gameEngine;
   }

   @Override
   public final void run() {
       GameEngine game = this.game;
       game.settings.playSound(game.moveSound);
       game.soundPlayed = true;
   }
}
