package com.branora.cotuong;

import core.AppContext;

public final class ApplyStoredPositionRunnable implements Runnable {
    public final SolvotixGameFragment.GameEventListener state;

    public ApplyStoredPositionRunnable(SolvotixGameFragment.GameEventListener state) {
        this.state = state;
    }

    /**
     * Re-maps the stored move, then clears the selection, redraws and rebuilds piece tweens, in
     * that order.
     */
    public void run() {
        SolvotixGameFragment c = state.fragment;
        int sp = c.lastMove;
        // maps the low and high byte of the stored move separately
        if (sp > 0) {
            // For example, 0x1234 becomes mapByte(0x34) + mapByte(0x12) * 256.
            c.lastMove = AppContext.flipSquare(sp & 255)
                             + AppContext.flipSquare(sp >> 8) * 256;
        } else {
            // A zero or negative stored move is reset to 0.
            c.lastMove = 0;
        }
        SolvotixGameFragment s = state.fragment;
        // The board turns with the new swapColor setting, as LoadGameStateRunnable works it out.
        s.flipped = s.swapColors != s.settings.swapColor;
        s.selectSquare(0);
        SpriteAnimator.drawAll(s.moveTweens);
        s.showHintArrows();
    }
}
