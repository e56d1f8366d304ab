/*
 * Sends a square to the online opponent with the command sq, only in mode 4 while aiThinking is
 * set, mirroring the square first when the engine board is flipped.
 */
package com.branora.cotuong;

import core.AppContext;

public final class SendStateRunnable implements Runnable {
  public final MainActivity activity;
  public final int value;

  public SendStateRunnable(MainActivity activity, int value) {
    this.activity = activity;
    this.value = value;
  }

  @Override
  public final void run() {
    if (activity.getController().aiThinking && activity.gameMode == 4) {
      boolean flipped = activity.getController().engine.flipped;
      int temp = value;
      if (flipped) {
        temp = AppContext.flipSquare(temp);
      }

      activity.sendCommand("sq", temp + "");
    }
  }

}
