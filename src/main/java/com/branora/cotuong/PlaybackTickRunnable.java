/*
 * Checks that the main activity is still active and, when its current session is a Bluetooth
 * controller, closes that controller's connections; other sessions are left alone.
 */
package com.branora.cotuong;

import bluetooth.BluetoothController;
import app.game.OpponentExitHandler;
import match.LocalGame;
import util.FileNameUtils;

public final class PlaybackTickRunnable implements Runnable {
  public final MainActivity activity;

  public PlaybackTickRunnable(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    final MainActivity activity = this.activity;
    if (!FileNameUtils.isActive(activity)) {
      return;
    }
    // The session is read once into a local, so both type checks see the same object.
    final OpponentExitHandler handler = activity.session;
    if (handler != null) {
      if (handler instanceof BluetoothController) {
        ((BluetoothController)handler).closeConnections();
      } else if (handler instanceof LocalGame) {
        LocalGame localGame = (LocalGame)handler;
      }
    }
  }
}
