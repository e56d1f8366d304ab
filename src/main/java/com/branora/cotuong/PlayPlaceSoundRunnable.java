/*
 * Runnable that plays the game fragment's piece placement sound through its settings object.
 */
package com.branora.cotuong;

public final class PlayPlaceSoundRunnable implements Runnable {
  public final SolvotixGameFragment game;

  public PlayPlaceSoundRunnable(SolvotixGameFragment game) {
    this.game = game;
  }

  @Override
  public final void run() {
    game.settings.playSound(game.placeSound);
  }
}
