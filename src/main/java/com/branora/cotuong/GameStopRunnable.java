/*
 * Brings a game back into play. For a loaded game it releases particles and clears the selection
 * with selectSquare(0). Then it marks the game ready and makes the game's input multiplexer the
 * input processor again.
 */
package com.branora.cotuong;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.DefaultAndroidInput;

public final class GameStopRunnable implements Runnable {
    public final SolvotixGameFragment game;

    public GameStopRunnable(SolvotixGameFragment surface) {
        game = surface;
    }

    @Override
    public final void run() {
        SolvotixGameFragment game = this.game;
        if (game.loaded) {
            Particle.releaseAll();
            game.selectSquare(0);
        }
        // ready and input are restored even when the game is not loaded.
        game.ready = true;
        DefaultAndroidInput androidInput = (DefaultAndroidInput) Gdx.input;
        // Same lock GameStateResetter takes when it clears inputProcessor.
        synchronized (androidInput) {
            androidInput.inputProcessor = game.inputMultiplexer;
        }
    }
}
