package com.branora.cotuong;

import color.ColorRgba;
import config.Constants;

/**
 * Ends an animation step. Unless final, it reapplies the mode on the UI thread and clears
 * selection. Then it plays the move sound and either starts GIF export or restarts the timer and
 * capture effect.
 */
public final class GameFinishRunnable implements Runnable {
  public final SolvotixGameFragment game;
  public final boolean isFinal;
  public final boolean keepPlaying;

  public GameFinishRunnable(SolvotixGameFragment game, boolean isFinal, boolean keepPlaying) {
    this.game = game;
    this.isFinal = isFinal;
    this.keepPlaying = keepPlaying;
  }

  @Override
  public final void run() {
    int constant;
    if (!isFinal && game.activity != null) {
      MainActivity activity;
      int gameState = game.gameState;
      boolean restoredGame = game.restoredGame;
      ColorRgba redSideColor = game.getRedSideColor();
      ColorRgba blackSideColor = game.getBlackSideColor();
      (activity = (MainActivity)game.activity).runOnUiThread(new GameStartRunnable(activity, gameState, restoredGame, redSideColor, blackSideColor));
    }

    game.refresh();

    constant = Constants.value;
    if (!isFinal) {
      if (game.dragPiece != null) {
        game.dragPiece.mode = 0;
      }
      game.selectSquare(0);
      game.busy = false;
    }

    // Move sound at 0.4 volume only when not replaying, no result yet, not final and sound
    // enabled.
    if (!game.replaying && game.gameResult == 0 && !isFinal && game.soundEnabled) {
      game.settings.playSound(game.moveSound, 0.4f);
    }

    // GIF export closes the fragment and requests a stop before showing progress; the timer and
    // effect are skipped.
    if (game.exportGif) {
      game.closing = true;
      game.exportGif = false;
      game.stopRequested = true;

      final String changing = game.strings.localize("Exporting GIF");
      MainActivity activity = (MainActivity)game.activity;
      activity.runOnUiThread(new ShowProgressDialogTask(activity, changing));

    } else {

      // Against the AI the timer restarts unless gameState is 4 with the AI idle. Otherwise it
      // restarts only when keepPlaying and the AI is idle.
      if (game.vsAi) {
        if (game.controller.aiThinking || game.gameState != 4) {
          game.controller.startTimerIfNeeded();
        }
      } else if (keepPlaying && !game.controller.aiThinking) {
        game.controller.startTimerIfNeeded();
      }

      if (!game.controller.isGameOver()) {
        SolvotixGameFragment.playCaptureEffect(game, !isFinal);
      }
    }
  }
}
