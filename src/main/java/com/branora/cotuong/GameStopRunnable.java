package com.branora.cotuong;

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
        game.ready = true;
        t1.l_2 input = r2.g_2.g;
        o1.e_2 processor = game.inputMultiplexer;
        t1.t_2 androidInput = (t1.t_2) input;
        // Same lock GameStateResetter takes when it clears H.
        synchronized (androidInput) {
            androidInput.H = processor;
        }
    }
}
