/*
 * Reloads the game and move time limits from Settings into the activity's offlineMatch and redraws
 * both players' clocks. Phase 0 resets every clock to the full limits. resetTimes caps each side's
 * move time by its remaining game time and draws the clocks with the flag set. The closing draws
 * always pass the flag's negation.
 */
package com.branora.cotuong;

import com.branora.cotuong.data.OnlineMatch;

public final class OnlineTimeRefresher implements Runnable {
    public final MainActivity activity;
    public final int phase;
    public final boolean resetTimes;

    public OnlineTimeRefresher(int phase, MainActivity activity, boolean resetTimes) {
        this.activity = activity;
        this.phase = phase;
        this.resetTimes = resetTimes;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        OnlineMatch onlineMatch = mainActivity.offlineMatch;
        onlineMatch.gTime = Settings.load().offGameTime();
        onlineMatch.mTime = Settings.load().offMvTime();
        if (this.phase == 0) {
            int i = onlineMatch.gTime;
            mainActivity.myGameTime = i;
            mainActivity.opponentGameTime = i;
            i = onlineMatch.mTime;
            mainActivity.myMoveTime = i;
            mainActivity.opponentMoveTime = i;
        }
        if (this.resetTimes) {
            // E.g. a 30 move limit with 20 left of the game gives a move time of 20.
            mainActivity.myMoveTime = Math.min(onlineMatch.mTime, mainActivity.myGameTime);
            mainActivity.opponentMoveTime = Math.min(onlineMatch.mTime, mainActivity.opponentGameTime);
            MainActivity.updateClock(mainActivity, true, mainActivity.myMoveTime, mainActivity.myGameTime, onlineMatch.gTime, this.resetTimes);
            MainActivity.updateClock(mainActivity, false, mainActivity.opponentMoveTime, mainActivity.opponentGameTime, onlineMatch.gTime, this.resetTimes);
        }
        // With resetTimes false these are the only draws, both passing true.
        MainActivity.updateClock(mainActivity, true, mainActivity.myMoveTime, mainActivity.myGameTime, onlineMatch.gTime, !this.resetTimes);
        MainActivity.updateClock(mainActivity, false, mainActivity.opponentMoveTime, mainActivity.opponentGameTime, onlineMatch.gTime, !this.resetTimes);
    }
}
