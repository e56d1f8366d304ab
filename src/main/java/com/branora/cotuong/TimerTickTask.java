/*
 * Runs one clock tick on the UI thread, moving the running player's times down by one per run.
 * Offline it reloads the limits into offlineMatch from Settings on every tick, and online it uses
 * onlineMatch. The controller's aiThinking flag decides which clock runs. Both clocks are pushed
 * to MainActivity.updateClock, and the game state is set when a time runs out. Online, the tick
 * also sends keep-alive or move commands and refreshes the connection state at fixed tick counts.
 */
package com.branora.cotuong;

import android.view.View;

import com.branora.cotuong.data.OnlineMatch;

import core.AppContext;
import app.game.OpponentExitHandler;
import solvotix.session.GameController;

public final class TimerTickTask implements Runnable {
    public final MainActivity activity;

    public TimerTickTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Đưa logic vào luồng UI
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                if (activity.timerPaused) {
                    return;
                }
                OnlineMatch o = activity.offlineMatch;
                // While the clock is frozen in mode 1 and the AI is not thinking, any growth in
                // the offline move limit is credited to the opponent's game time. With mTime 30
                // and opponentMoveTime 12, 18 is added and the move time becomes 30.
                if (activity.clockFrozen && activity.gameMode != 4) {
                    if (activity.gameMode == 1) {
                        GameController engine = activity.getController();
                        if (engine != null && !engine.aiThinking) {
                            int ti = o.mTime;
                            if (ti > activity.opponentMoveTime) {
                                activity.opponentGameTime += (ti - activity.opponentMoveTime);
                            }
                            activity.opponentMoveTime = ti;
                        }
                    }
                    return;
                }
                // Offline modes 1 and 2 run the clock only when the time limit setting is on; mode
                // 4 always runs it.
                boolean ro_me = activity.gameMode == 2 || activity.gameMode == 1;
                boolean playing = activity.gameMode == 4;
                if (ro_me && Settings.load().offLimitTimeEnable()) {
                    playing = true;
                }
                if (!playing) {
                    View view = activity.findViewById(R.id.online_layout_timer_info);
                    // With no clock running, the offline timer view is hidden and nothing below
                    // runs.
                    if (view != null && activity.gameMode != 4 && view.getVisibility() == View.VISIBLE) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
                if (activity.gameMode != 4) {
                    // A silent controller skips the tick before any time is loaded or changed.
                    if (activity.getController().silent) {
                        return;
                    }
                    o.gTime = Settings.load().offGameTime();
                    o.mTime = Settings.load().offMvTime();
                } else {
                    o = activity.onlineMatch;
                }
                // A held online clock is released once the connection reports connected.
                if (activity.gameMode == 4 && activity.clockHeld && activity.onlineState.connected) {
                    activity.clockHeld = false;
                }
                // Clocks move only once the controller is dirty, a flag MoveProcessTask sets on
                // each applied move.
                boolean started = activity.getController().dirty;
                boolean aiThinking = activity.getController().aiThinking;

                // My clock runs only while aiThinking is true, the game is not over and both my
                // times are positive. Otherwise the opponent's clock runs, but only while
                // aiThinking is false and the game is not over.
                if (started && (!activity.clockHeld || activity.gameMode != 4)) {
                    boolean gameOver = activity.getController().isGameOver();
                    boolean stopped = gameOver || activity.myGameTime <= 0 || activity.myMoveTime <= 0 || !aiThinking;
                    if (!stopped) {
                        // Times are first capped at the current limits, then both drop by one and
                        // the move time is capped at the game time. Game 5 and move 20 become 4
                        // and 19, and then 4 and 4.
                        if (o.gTime < activity.myGameTime) {
                            activity.myGameTime = o.gTime;
                        }
                        if (o.mTime < activity.myMoveTime) {
                            activity.myMoveTime = o.mTime;
                        }
                        activity.myMoveTime -= 1;
                        activity.myGameTime -= 1;
                        if (activity.myMoveTime > activity.myGameTime) {
                            activity.myMoveTime = activity.myGameTime;
                        }
                        // Warning sound when less than 10 seconds remain
                        if (activity.myGameTime < 10 || activity.myMoveTime < 10) {
                            AppContext.uiQueue.post(new SoundPlayRunnable(activity.gameFragment));
                        }
                    } else {
                        stopped = gameOver || aiThinking;
                        if (!stopped) {
                            if (activity.opponentGameTime > o.gTime) {
                                activity.opponentGameTime = o.gTime;
                            }
                            if (activity.opponentMoveTime > o.mTime) {
                                activity.opponentMoveTime = o.mTime;
                            }
                            activity.opponentMoveTime -= 1;
                            activity.opponentGameTime -= 1;
                            if (activity.opponentMoveTime > activity.opponentGameTime) {
                                activity.opponentMoveTime = activity.opponentGameTime;
                            }
                            // The opponent's low-time warning sounds only in mode 2.
                            if (activity.gameMode == 2) {
                                if (activity.opponentMoveTime < 10 || activity.opponentGameTime < 10) {
                                    AppContext.uiQueue.post(new SoundPlayRunnable(activity.gameFragment));
                                }
                            }
                        }
                    }
                    // Negative times are shown as 0, but the stored values stay negative so the
                    // checks below can see how far past zero they are.
                    MainActivity.updateClock(activity, true, Math.max(activity.myMoveTime, 0), Math.max(activity.myGameTime, 0), o.gTime, aiThinking);
                    MainActivity.updateClock(activity, false, Math.max(activity.opponentMoveTime, 0), Math.max(activity.opponentGameTime, 0), o.gTime, aiThinking);
                }

                // My time running out sets state 2, and online it also sends the lo command.
                if (started && (activity.myGameTime <= 0 || activity.myMoveTime <= 0) && !activity.getController().isGameOver()) {
                    activity.getController().setGameState(2);
                    if (activity.gameMode == 4) {
                        activity.sendCommand("lo", "");
                    }
                }

                if (activity.gameMode != 4) {
                    if (started && (activity.opponentGameTime <= 0 || activity.opponentMoveTime <= 0)) {
                        activity.getController().setGameState(1);
                    }
                } else {
                    OpponentExitHandler.ExitReasons.ExitReason exitReason = OpponentExitHandler.ExitReasons.ExitReason.Unknow;
                    // Online, an expired opponent is declared beaten only once a time is below
                    // -15, so -16 qualifies and -15 does not. This also requires a connection and
                    // syncTicks under 5.
                    if (started && (activity.opponentGameTime <= 0 || activity.opponentMoveTime <= 0) && activity.onlineState.connected && !activity.getController().isGameOver() && Math.min(activity.opponentGameTime, activity.opponentMoveTime) < -15 && activity.syncTicks < 5) {
                        activity.getController().setGameState(1);
                        activity.onlineState.refresh(exitReason);
                    }
                    // When disconnected, an opponent at zero game time or below ends the game as
                    // state 1 without that grace margin.
                    if (!activity.onlineState.connected && activity.opponentGameTime <= 0 && !activity.getController().isGameOver()) {
                        activity.getController().setGameState(1);
                    }
                    activity.keepAliveTicks += 1;
                    // Every fifth tick sends either ak with no payload or, in a started game that
                    // is not over, mv with the pending move.
                    if (activity.keepAliveTicks >= 5) {
                        String payload = "", command = "ak";
                        if (started && activity.pendingMove != null && !activity.getController().isGameOver()) {
                            payload = activity.pendingMove;
                            command = "mv";
                        }
                        activity.sendCommand(command, payload);
                        activity.keepAliveTicks = 0;
                    }
                    activity.syncTicks += 1;
                    // Every thirtieth tick resets syncTicks and refreshes the online state. The
                    // grace check above reads syncTicks before incrementing it, so it can pass
                    // only on the first five ticks after each reset.
                    if (activity.syncTicks >= 30) {
                        activity.syncTicks = 0;
                        activity.onlineState.refresh(exitReason);
                    }
                }
            }
        });
    }
}
