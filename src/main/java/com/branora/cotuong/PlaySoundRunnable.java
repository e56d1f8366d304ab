package com.branora.cotuong;

public final class PlaySoundRunnable implements Runnable {

    public final SolvotixGameFragment game;
    public final int value;

    public PlaySoundRunnable(SolvotixGameFragment game, int value) {
        this.game = game;
        this.value = value;
    }

    /**
     * Marks the opponent's selected square on the board and plays the selection sound.
     */
    @Override public void run() {
        game.hintSquare = value;
        game.settings.playSound(game.selectSound);
    }
}
