/*
 * Asks the game fragment to switch to the board type numbered one above the one currently held in
 * its settings.
 */
package com.branora.cotuong;

public final class BoardTypeAdvancer implements Runnable {
    public final SolvotixGameFragment game;

    public BoardTypeAdvancer(SolvotixGameFragment solvotixGameFragment) {
        this.game = solvotixGameFragment;
    }

    @Override
    public final void run() {
        this.game.setBoardType(this.game.settings.boardType + 1);
    }
}
