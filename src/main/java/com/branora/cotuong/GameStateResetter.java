package com.branora.cotuong;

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
            t1.t_2 androidInput = (t1.t_2) r2.g_2.g;
            // Same lock GameStopRunnable takes when it sets H.
            synchronized (androidInput) {
                androidInput.H = null;
            }
            game.stopReplay();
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
