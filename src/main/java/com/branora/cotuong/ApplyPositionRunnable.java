/*
 * Applies a position change to the fragment. It records the move value, clears the selection,
 * plays the undo sound if asked, and redraws the hint arrows. While the game is not over, it
 * resumes the timer for AI games and shows the turn banner.
 */
package com.branora.cotuong;

import solvotix.session.GameController;

public final class ApplyPositionRunnable implements Runnable {
    public final SolvotixGameFragment.GameEventListener owner;
    public final int value;
    public final boolean playSoundEffect;

    public ApplyPositionRunnable(SolvotixGameFragment.GameEventListener owner, int value, boolean playSoundEffect) {
        this.owner = owner;
        this.value = value;
        this.playSoundEffect = playSoundEffect;
    }

    @Override
    public void run() {
        owner.fragment.lastMove = value;
        owner.fragment.selectSquare(0);
        if (playSoundEffect) {
            owner.fragment.settings.playSound(owner.fragment.undoSound);
        }
        owner.fragment.showHintArrows();
        if (!owner.fragment.game.isGameOver()) {
            GameController controller = owner.fragment.game;
            // The timer is started only in AI games while the AI is not computing a move.
            if (controller.playWithAi && !controller.aiThinking) {
                controller.startTimerIfNeeded();
            }
            SolvotixGameFragment.playTurnBanner(owner.fragment, false);
        }
    }
}
