package com.branora.cotuong;

import config.Constants;
import solvotix.session.GameController;

public final class ApplyPositionRunnable implements Runnable {
    public final GameFragmentHost owner;
    public final int value;
    public final boolean playSoundEffect;

    public ApplyPositionRunnable(GameFragmentHost owner, int value, boolean playSoundEffect) {
        this.owner = owner;
        this.value = value;
        this.playSoundEffect = playSoundEffect;
    }

    @Override
    public void run() {
        owner.fragment.storedPosition = value;
        owner.fragment.selectSquare(0);
        if (playSoundEffect) {
            owner.fragment.settings.playSound(owner.fragment.endSound);
        }
        owner.fragment.buildPieceTweens();
        int result = Constants.DEFAULT_VALUE;
        // Once the game is over, no AI move or capture effect follows.
        if (!owner.fragment.controller.isGameOver()) {
            GameController controller = owner.fragment.controller;
            // An AI move is started only if the AI is enabled and not already running.
            if (controller.aiEnabled && !controller.aiThinking) {
                controller.startAiMove();
            }
            SolvotixGameFragment.playCaptureEffect(owner.fragment, false);
        }
    }
}
