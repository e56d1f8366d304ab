/*
 * Runs when a game step finishes. Unless the step is final, it posts the start-of-game UI update
 * to the activity, clears the dragged piece and selection, and plays the placement sound. It then
 * either starts a GIF export with a progress dialog, or starts the controller's timer and shows
 * the turn banner.
 */
package com.branora.cotuong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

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
    if (!isFinal && game.host != null) {
      MainActivity activity;
      int gameState = game.gameMode;
      boolean restoredGame = game.game.restoring;
      Color redSideColor = game.getPlayerColor();
      Color blackSideColor = game.getOpponentColor();
      (activity = (MainActivity)game.host).runOnUiThread(new GameStartRunnable(activity, gameState, restoredGame, redSideColor, blackSideColor));
    }

    Gdx.graphics.requestRendering();

    if (!isFinal) {
      if (game.draggedPiece != null) {
        game.draggedPiece.piece = 0;
      }
      game.selectSquare(0);
      game.awaitingResponse = false;
    }

    // The placement sound is skipped during replays, once a result exists, and for the final call.
    if (!game.replaying && game.gameResult == 0 && !isFinal && game.settings.isSoundOn()) {
      game.settings.playSound(game.placeSound, 0.4f);
    }

    // GIF export takes priority: it sets the stop flags, and neither the timer nor the banner
    // starts.
    if (game.exportGif) {
      game.closing = true;
      game.exportGif = false;
      game.stopRequested = true;

      final String changing = game.localizer.get("Exporting GIF");
      MainActivity activity = (MainActivity)game.host;
      activity.runOnUiThread(new ShowProgressDialogTask(activity, changing));

    } else {

      // Against the AI the search starts on the computer's turn (aiThinking is false then).
      // Otherwise it restarts only when keepPlaying and the AI is idle.
      if (game.game.playWithAi && !game.game.aiThinking) {
        // Here aiThinking is already false, so this holds only outside mode 4.
        if (game.game.aiThinking || game.gameMode != 4) {
          game.game.startTimerIfNeeded();
        }
      } else if (keepPlaying && !game.game.aiThinking) {
        game.game.startTimerIfNeeded();
      }

      if (!game.game.isGameOver()) {
        SolvotixGameFragment.playTurnBanner(game, !isFinal);
      }
    }
  }
}
