/*
 * Handles the end of a game on the activity. In mode 3, a win marks the selected level solved and,
 * the first time, rewrites the solved flags and their checksum to private files. For any state
 * other than 0 or 4, it closes open dialogs and counts the result. In mode 4 with a LocalGame
 * session, it also updates per-board counters and ratings for both sides. It then schedules a
 * dismiss task and shows the result dialog. Pending handler work is cleared in every case.
 */
package com.branora.cotuong;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Window;
import android.widget.ImageView;

import core.AppContext;
import engine.ValueUtils;
import match.LocalGame;
import solvotix.puzzle.SolvotixPuzzles;
import app.game.OpponentExitHandler;
import util.FileNameUtils;

import java.io.FileOutputStream;
import java.io.IOException;

public final class GameOverHandler implements Runnable {
    public final MainActivity activity;

    public GameOverHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        boolean z = false;
        MainActivity mainActivity = this.activity;
        // State 1 in mode 3 solves the level in AppContext.selectedLevel; z is true only if that
        // level was unsolved, so the files are written once per level.
        if (mainActivity.gameMode == 3 && mainActivity.getController().gameState == 1) {
            byte[] bArr = SolvotixPuzzles.solved;
            int i = AppContext.selectedLevel;
            if (bArr[i] == (byte) 0) {
                z = true;
            }
            SolvotixPuzzles.solved[i] = (byte) 1;
            if (z) {
                try {
                    int length = SolvotixPuzzles.solved.length;
                    // Only flags from index 108 up to index 199 at most enter the string, each
                    // byte as decimal text, e.g. flags 1,0,1 give "101".
                    if (length > 200) {
                        length = 200;
                    }
                    String str = "";
                    for (int i2 = 108; i2 < length; i2++) {
                        str = str + String.valueOf(SolvotixPuzzles.solved[i2]);
                    }
                    // Checksum of the solved flags, saved next to them
                    i = str.hashCode();
                    byte[] bArr2 = ValueUtils.checksum;
                    // The offset hash is cut into decimal groups, e.g. 123456789 gives 1, 23, 45,
                    // 67, 89, written into the shared ValueUtils.checksum array.
                    bArr2[0] = (byte) ((i + 234561) / 100000000);
                    bArr2[1] = (byte) ((((i + 234561) % 100000000) / 1000000) % 100);
                    bArr2[2] = (byte) ((((i + 234561) % 1000000) / 10000) % 100);
                    bArr2[3] = (byte) ((((i + 234561) % 10000) / 100) % 100);
                    bArr2[4] = (byte) (((i + 234561) % 100) % 100);
                    byte[] bArr3 = SolvotixPuzzles.solved;
                    // Mode 0 is Context.MODE_PRIVATE, so each file is replaced; the whole flags
                    // array is written first, then the checksum array.
                    FileOutputStream fileOutputStream = mainActivity.openFileOutput("gmsolved", 0);
                    fileOutputStream.write(bArr3);
                    fileOutputStream.close();
                    FileOutputStream openFileOutput = mainActivity.openFileOutput("gmvschk", 0);
                    openFileOutput.write(bArr2);
                    openFileOutput.close();
                } catch (IOException e) {
                    // A failed write is only printed; game-over handling continues.
                    e.printStackTrace();
                }
            }
        }
        if (mainActivity.handler != null) {
            // Every pending callback and message on the handler is dropped, so no earlier delayed
            // task fires after this result.
            mainActivity.handler.removeCallbacksAndMessages(null);
        }
        int gameState = mainActivity.getController().gameState;
        // States 0 and 4 stop here: nothing is counted and no dialog appears.
        if (!(gameState == 0 || gameState == 4)) {
            // Open menu and prompt dialogs are closed so the result dialog is the only one shown.
            if (mainActivity.menuDialog != null && mainActivity.menuDialog.isShowing()) {
                mainActivity.menuDialog.dismiss();
            }
            if (mainActivity.promptDialog != null && mainActivity.promptDialog.isShowing()) {
                mainActivity.promptDialog.dismiss();
            }
            boolean playingBlack = mainActivity.getController().blackChess;
            int layout;
            // State 1 counts a win and 2 a loss; 3 adds to both wins and losses and uses the draw
            // layout, while other states only pick the draw layout.
            if (gameState == 1) {
                mainActivity.playerScore.wins++;
                layout = R.layout.pop_finished_win;
            } else if (gameState == 3) {
                mainActivity.playerScore.wins++;
                mainActivity.playerScore.losses++;
                layout = R.layout.pop_finished_draw;
            } else if (gameState == 2) {
                mainActivity.playerScore.losses++;
                layout = R.layout.pop_finished_lost;
            } else {
                layout = R.layout.pop_finished_draw;
            }
            PlayerStats scoreboard = mainActivity.playerScore;
            // gamesPlayed grows for every state that reaches here.
            mainActivity.gamesPlayed++;
            int mode = mainActivity.gameMode;
            OpponentExitHandler session = mainActivity.session;
            if (session != null) {
                // Board-specific records change only in mode 4 with a LocalGame session; each
                // side's counters are picked by playingBlack.
                if (mode == 4 && (session instanceof LocalGame)) {
                    PlayerStats opponent = mainActivity.opponentScore;
                    int outcome;
                    // outcome is the result passed to updateRating: 1 for a win, 0 for a draw, -1
                    // for a loss. The opponent gets the negation.
                    if (gameState == 1) {
                        if (playingBlack) {
                            scoreboard.fastWins++;
                        } else {
                            scoreboard.totalGames++;
                        }
                        // The opponent's record is skipped while an AI game has no exit pending;
                        // the same test guards the opponent's rating update below.
                        if (!(mainActivity.playingAi && !session.exitPending)) {
                            if (playingBlack) {
                                opponent.fastDraws++;
                            } else {
                                opponent.lossStreakGames++;
                            }
                        }
                        outcome = 1;
                    } else if (gameState == 3) {
                        if (playingBlack) {
                            scoreboard.fastLosses++;
                        } else {
                            scoreboard.drawGames++;
                        }
                        if (!(mainActivity.playingAi && !session.exitPending)) {
                            if (playingBlack) {
                                opponent.fastLosses++;
                            } else {
                                opponent.drawGames++;
                            }
                        }
                        outcome = 0;
                    } else if (gameState == 2) {
                        if (playingBlack) {
                            scoreboard.fastDraws++;
                        } else {
                            scoreboard.lossStreakGames++;
                        }
                        if (!(mainActivity.playingAi && !session.exitPending)) {
                            if (playingBlack) {
                                opponent.fastWins++;
                            } else {
                                opponent.totalGames++;
                            }
                        }
                        outcome = -1;
                    } else {
                        outcome = 0;
                    }
                    if (playingBlack) {
                        // oldRating keeps the player's rating from before this game, so the opponent
                        // is rated against the old value, not the one just computed.
                        float oldRating = scoreboard.previousRating;
                        scoreboard.previousRating = ValueUtils.updateRating(oldRating, opponent.previousRating, outcome);
                        // Setting the peak to the new rating makes the two equal again, which lets
                        // OnlineMoveSync store a fresh loss rating in the next game.
                        scoreboard.previousPeak = scoreboard.previousRating;
                        if (!(mainActivity.playingAi && !mainActivity.session.exitPending)) {
                            opponent.previousRating = ValueUtils.updateRating(opponent.previousRating, oldRating, -outcome);
                        }
                    } else {
                        float oldRating = scoreboard.rating;
                        scoreboard.rating = ValueUtils.updateRating(oldRating, opponent.rating, outcome);
                        // Same reset of the peak, here for the rating fields used when
                        // playingBlack is false.
                        scoreboard.peakRating = scoreboard.rating;
                        if (!(mainActivity.playingAi && !mainActivity.session.exitPending)) {
                            opponent.rating = ValueUtils.updateRating(opponent.rating, oldRating, -outcome);
                        }
                    }
                    LocalGame localGame = mainActivity.localGame;
                    mainActivity.getString(playingBlack ? R.string.leaderboard_darkchess : R.string.leaderboard_normalchess);
                    localGame.getClass();
                    mainActivity.localGame.getClass();
                } else if (mode == 1 && mainActivity.getController().thinkLevel >= 10) {
                    mainActivity.playerScore.getClass();
                }
            }
            if (mainActivity.handler == null) {
                // The handler is created lazily here, on the thread running this task.
                mainActivity.handler = new Handler();
            }
            // The dismiss task runs two seconds later; posted right after the clear above, it is
            // the only task pending on this handler at that point.
            mainActivity.handler.postDelayed(new DialogDismissTask(mainActivity), 2000);
            // The dialog is reused across games. The no-title feature is requested once, because
            // window features must be set before setContentView.
            if (mainActivity.finishDialog == null) {
                mainActivity.finishDialog = new Dialog(mainActivity);
                mainActivity.finishDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            }
            // The cancel listener is set again for each game, also when the dialog is reused.
            mainActivity.finishDialog.setOnCancelListener(new CancelDialogHandler(mainActivity));
            // A dialog still showing from an earlier result is closed, then filled with the new
            // layout and shown again.
            if (mainActivity.finishDialog.isShowing()) {
                mainActivity.finishDialog.dismiss();
            }
            // Each result layout must contain an ImageView with id finish_image, or the next line
            // fails on null.
            mainActivity.finishDialog.setContentView(layout);
            ((ImageView) mainActivity.finishDialog.findViewById(R.id.finish_image)).setOnTouchListener(new TouchCancelListener(mainActivity));
            mainActivity.finishDialog.setCancelable(true);
            mainActivity.finishDialog.setCanceledOnTouchOutside(true);
            // A ColorDrawable of 0 is fully transparent, so only the layout's own drawing is
            // visible.
            mainActivity.finishDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            FileNameUtils.showDialog(mainActivity.finishDialog);
        }
    }
}
