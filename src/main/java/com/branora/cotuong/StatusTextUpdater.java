/*
 * Fills the bottom player panel: name, a rounded status number, a rounded clock and the clock's
 * fraction of its maximum.
 */
package com.branora.cotuong;

import util.FormatUtils;

public final class StatusTextUpdater implements Runnable {
    public final float firstValue;
    public final SolvotixGameFragment game;
    public final float maxValue;
    public final float secondValue;
    public final String title;

    public StatusTextUpdater(SolvotixGameFragment game, String title, float firstValue, float secondValue, float maxValue) {
        this.game = game;
        this.title = title;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.maxValue = maxValue;
    }

    @Override
    public final void run() {
        this.game.bottomName = this.title;
        this.game.bottomStatus = FormatUtils.format(Math.round(this.firstValue));
        this.game.bottomClock = FormatUtils.format(Math.round(this.secondValue));
        // The ratio is -1 when the clock is negative or the maximum is not positive; e.g. 30 of 60
        // gives 0.5.
        this.game.bottomClockRatio = (this.secondValue < 0.0f || this.maxValue <= 0.0f) ? -1.0f : this.secondValue / this.maxValue;
        // Negative values blank their text, except a status of exactly -2, which shows the
        // localized "Please Wait".
        if (this.firstValue == -2.0f) {
            this.game.bottomStatus = this.game.localizer.get("Please Wait");
        } else if (this.firstValue < 0.0f) {
            this.game.bottomStatus = "";
        }
        if (this.secondValue < 0.0f) {
            this.game.bottomClock = "";
        }
    }
}
