package com.branora.cotuong;

public final class GameStateResetter implements Runnable {
    public final SolvotixGameFragment game;

    public GameStateResetter(SolvotixGameFragment surface) {
        game = surface;
    }

    @Override
    public final void run() {
        SolvotixGameFragment game = this.game;
        if (game.created) {
            if (game.boardState != null) {
                for (int i = 0; i < game.boardState.length; i++) {
                    game.boardState[i] = 0;
                }
            }
            if (game.dragPiece != null) {
                game.dragPiece.mode = 0;
            }
            t1.t_2 androidInput = (t1.t_2) r2.g_2.g;
            // Same lock GameStopRunnable takes when it sets H.
            synchronized (androidInput) {
                androidInput.H = null;
            }
            game.leaveGame();
            game.active = false;
            Particle.releaseAll();
            game.clock.reset();
            game.playerName = "";
            game.playerTitle = "";
            game.playerInfo = "";
            game.playerScale = 1.0f;
            game.opponentName = "";
            game.opponentTitle = "";
            game.opponentInfo = "";
            game.opponentScale = 1.0f;
        }
    }
}
