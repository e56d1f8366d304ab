/*
 * Clears a loaded game back to an empty state. It zeroes the board squares and the dragged piece,
 * detaches input, stops replay and releases all particles. It also clears the timer and blanks
 * both player panels. Nothing happens when game.loaded is false.
 */
package com.branora.cotuong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;

public final class GameStateResetter implements Runnable {
    public final SolvotixGameFragment game;

    public GameStateResetter(SolvotixGameFragment surface) {
        game = surface;
    }

    @Override
    public final void run() {
        SolvotixGameFragment game = this.game;
        if (game.loaded) {
            if (game.board != null) {
                for (int i = 0; i < game.board.length; i++) {
                    game.board[i] = 0;
                }
            }
            if (game.draggedPiece != null) {
                game.draggedPiece.piece = 0;
            }
            DefaultAndroidInput androidInput = (DefaultAndroidInput) Gdx.input;
            // The same lock is taken in GameStopRunnable when the processor is set, so the two
            // writes never interleave.
            synchronized (androidInput) {
                androidInput.inputProcessor = null;
            }
            game.stopReplay();
            // ready stays false until GameStopRunnable sets it back to true.
            game.ready = false;
            Particle.releaseAll();
            game.timer.clear();
            game.topName = "";
            game.topStatus = "";
            game.topClock = "";
            game.topClockRatio = 1.0f;
            game.bottomName = "";
            game.bottomStatus = "";
            game.bottomClock = "";
            game.bottomClockRatio = 1.0f;
        }
    }
}
