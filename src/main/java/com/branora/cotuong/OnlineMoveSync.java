/*
 * Runs after a local move in an online match to send the move and refresh both clocks. Phase 0
 * first resets every game and move time from the match. With syncFlag set, it may store a loss
 * rating, sends the move, caps the move times and redraws the clocks. In an AI game with no exit
 * pending, it also asks the controller for a reply at a level taken from the opponent's rating.
 * The clocks are always drawn again with the flag negated.
 */
package com.branora.cotuong;

import com.branora.cotuong.data.OnlineMatch;

import solvotix.session.GameController;
import core.AppContext;
import engine.ValueUtils;
import match.LocalGame;
import app.game.OpponentExitHandler;

public final class OnlineMoveSync implements Runnable {
    public final MainActivity activity;
    public final int moveCode;
    public final int phase;
    public final boolean syncFlag;

    public OnlineMoveSync(int phase, int moveCode, MainActivity activity, boolean syncFlag) {
        this.activity = activity;
        this.phase = phase;
        this.syncFlag = syncFlag;
        this.moveCode = moveCode;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.aiThinking = mainActivity.getController().aiThinking;
        OnlineMatch onlineMatch = mainActivity.onlineMatch;
        if (this.phase == 0) {
            mainActivity.myGameTime = onlineMatch.gTime;
            mainActivity.opponentGameTime = onlineMatch.gTime;
            mainActivity.myMoveTime = onlineMatch.mTime;
            mainActivity.opponentMoveTime = onlineMatch.mTime;
        }
        if (this.syncFlag) {
            PlayerStats scoreboard = mainActivity.opponentScore;
            // Only phases 0 and 1 with a LocalGame session store a loss rating and remember the
            // opponent's name in Settings.
            if (this.phase == 0 || this.phase == 1) {
                OpponentExitHandler session = mainActivity.session;
                if (session != null && session instanceof LocalGame) {
                    PlayerStats playerScore = mainActivity.playerScore;
                    // Stores the rating this player would have after a loss
                    if (mainActivity.getController().blackChess && playerScore.previousPeak == playerScore.previousRating) {
                        playerScore.previousPeak = ValueUtils.updateRating(playerScore.previousRating, scoreboard.previousRating, -1);
                        mainActivity.localGame.getClass();
                    } else if (!mainActivity.getController().blackChess && playerScore.peakRating == playerScore.rating) {
                        playerScore.peakRating = ValueUtils.updateRating(playerScore.rating, scoreboard.rating, -1);
                        mainActivity.localGame.getClass();
                    }
                    Settings.load().lastPlayer = scoreboard.name;
                }
            }
            int move = this.moveCode;
            // On a flipped engine board both squares are mapped, the low byte holding one and the
            // bits above the other, so 0x1234 is sent as (flip(0x12) << 8) + flip(0x34).
            if (mainActivity.getController().engine.flipped) {
                int low = AppContext.flipSquare(move & 255);
                move = (AppContext.flipSquare(move >> 8) << 8) + low;
            }
            // Sent as move;phase;moveTime;gameTime with the times from before the cap below, e.g.
            // "4660;1;30;600".
            mainActivity.sendCommand("mv", move + ";" + this.phase + ";" + mainActivity.myMoveTime + ";" + mainActivity.myGameTime);
            // Each move time is capped by that side's remaining game time: a 30 limit with 20 left
            // gives 20.
            mainActivity.myMoveTime = Math.min(onlineMatch.mTime, mainActivity.myGameTime);
            mainActivity.opponentMoveTime = Math.min(onlineMatch.mTime, mainActivity.opponentGameTime);
            MainActivity.updateClock(mainActivity, true, mainActivity.myMoveTime, mainActivity.myGameTime, mainActivity.onlineMatch.gTime, this.syncFlag);
            MainActivity.updateClock(mainActivity, false, mainActivity.opponentMoveTime, mainActivity.opponentGameTime, mainActivity.onlineMatch.gTime, this.syncFlag);
            if (mainActivity.playingAi) {
                OpponentExitHandler session = mainActivity.session;
                if (session != null && !session.exitPending) {
                    GameController p = mainActivity.getController();
                    GameController.MoveListener moveListener = new GameController.MoveListener() {
                        @Override
                        public final void onMove(int moveCode) {
                            // The AI's chosen move is played on the controller.
                            OnlineMoveSync.this.activity.getController().makeMove(moveCode);
                        }
                    };
                    int rating;
                    // AI strength follows the opponent's rating on the board being played, turned
                    // into a level by PlayerStats.ratingLevel.
                    if (mainActivity.getController().blackChess) {
                        rating = scoreboard.previousRating;
                    } else {
                        rating = scoreboard.rating;
                    }
                    scoreboard.getClass();
                    p.requestAiMove(moveListener, PlayerStats.ratingLevel(rating));
                }
            }
        }
        // These draws run in every case; without syncFlag they are the only clock update.
        MainActivity.updateClock(mainActivity, true, mainActivity.myMoveTime, mainActivity.myGameTime, mainActivity.onlineMatch.gTime, !this.syncFlag);
        MainActivity.updateClock(mainActivity, false, mainActivity.opponentMoveTime, mainActivity.opponentGameTime, mainActivity.onlineMatch.gTime, !this.syncFlag);
    }
}
