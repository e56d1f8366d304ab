/*
 * Fills the top player panel with a name, a rounded status value and a rounded clock, plus the
 * clock's share of its maximum for drawing. Unlike the bottom panel, it has no "Please Wait" case.
 */
package com.branora.cotuong;

import util.FormatUtils;

public final class StatusUpdater implements Runnable {
    public final float firstValue;
    public final SolvotixGameFragment game;
    public final float maxValue;
    public final float secondValue;
    public final String title;

    public StatusUpdater(SolvotixGameFragment game, String title, float firstValue, float secondValue, float maxValue) {
        this.game = game;
        this.title = title;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.maxValue = maxValue;
    }

    @Override
    public final void run() {
        float f;
        this.game.topName = this.title;
        // Math.round turns a float like 12.6 into 13 before formatting.
        this.game.topStatus = FormatUtils.format(Math.round(this.firstValue));
        this.game.topClock = FormatUtils.format(Math.round(this.secondValue));
        SolvotixGameFragment solvotixGameFragment = this.game;
        // A negative clock or a non-positive maximum gives -1; e.g. 45 of 90 gives 0.5.
        if (!(this.secondValue < 0.0f || this.maxValue <= 0.0f)) {
            f = this.secondValue / this.maxValue;
        } else {
            f = -1.0f;
        }
        solvotixGameFragment.topClockRatio = f;
        if (this.firstValue < 0.0f) {
            this.game.topStatus = "";
        }
        if (this.secondValue < 0.0f) {
            this.game.topClock = "";
        }
    }
}
