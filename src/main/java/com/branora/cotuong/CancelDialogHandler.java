/*
 * Reacts to a cancelled dialog by ending the online match in mode 4. In any other mode it runs a
 * follow-up step, after an interstitial ad, or at once when the controller's mode is 2. The
 * follow-up reads the controller's gameState when it runs. In mode 3 after state 1 it offers the
 * next unsolved puzzle, and in mode 1 it offers a new game at a think level adjusted by the
 * result. Each dialog it builds is shown through FileNameUtils.showDialog, and the mode-1 dialog
 * is kept in activity.finishDialog so other handlers can cancel it.
 */
package com.branora.cotuong;

import android.app.AlertDialog;
import android.content.DialogInterface;

import adbase.BaseAdManager;
import core.AppContext;
import solvotix.puzzle.SolvotixPuzzles;
import solvotix.session.GameController;
import util.FileNameUtils;

public final class CancelDialogHandler implements DialogInterface.OnCancelListener {
    public final MainActivity activity;
    @Override
    public final void onCancel(DialogInterface d) {
        if (activity.gameMode == 4) {
            activity.finishOnlineMatch();
        } else {
            // The follow-up is wrapped in a callback so it runs only once the ad manager reports
            // completion, which means gameState is read at that point rather than at cancel time.
            BaseAdManager.Callback e = new BaseAdManager.Callback() {
                @Override
                public final void onComplete() {
                    GameController engine = activity.getController();
                    int state = engine.gameState;
                    // States 0 and 4, and a controller that is restoring a game, get no
                    // end-of-game dialog.
                    if (state == 0 || state == 4 || engine.restoring) {
                        return;
                    }
                    if(activity.gameMode == 3 && state == 1) {
                        Object[] sources = SolvotixPuzzles.sources;
                        int len = 250;
                        boolean found = false;
                        int page_id = -1;
                        // Look for the next unsolved puzzle, preferring ones that are not locked
                        for (int i = 1; i < len; i++) {
                            // Ids wrap modulo 250 and the search starts one past selectedLevel, so
                            // the current puzzle is never offered; with selectedLevel 248 it
                            // checks 249, 0, 1 and so on up to 247.
                            page_id = (AppContext.selectedLevel + i) % len;
                            if(SolvotixPuzzles.solved[page_id] != 1 && !AppContext.isPuzzleLocked(page_id)) {
                                found = true;
                                break;
                            }
                        }
                        // The second pass drops the lock test, so a locked unsolved puzzle is
                        // offered only when no unlocked one is left.
                        if (!found) {
                            for (int i = 1; i < len; i++) {
                                page_id = (AppContext.selectedLevel + i) % len;
                                if (SolvotixPuzzles.solved[page_id] != 1) {
                                    found = true;
                                    break;
                                }
                            }
                            if(!found) page_id = -1;
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        AlertDialog dialog;
                        // page_id is still -1 only when every other id is solved, which shows a
                        // single-button dialog instead of the confirm one.
                        if (page_id < 0) {
                            dialog = builder.setTitle(R.string.master_title).setMessage(R.string.master_msg).setNeutralButton(android.R.string.ok, null).create();
                        } else {
                            builder.setTitle(activity.getString(R.string.info_match_end_title));
                            builder.setMessage(activity.getString(R.string.info_confirm_new_board));
                            builder.setNegativeButton(activity.getString(R.string.info_confirm_no), new DismissDialogClickListener());
                            builder.setPositiveButton(activity.getString(R.string.info_confirm_yes), new MoveChoiceClickListener(activity, page_id));
                            dialog = builder.create();
                        }
                        FileNameUtils.showDialog(dialog);
                        return;
                    }

                    if (activity.gameMode == 1) {
                        if (activity.finishDialog != null && activity.finishDialog.isShowing()) {
                            activity.finishDialog.dismiss();
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        int thinkLevel = activity.getController().thinkLevel;
                        builder.setTitle(activity.getString(R.string.info_finish_title));
                        // The offered level moves one step with the result and never goes past 10
                        // or below 1: a state-1 finish at level 4 offers 5, a state-2 finish at
                        // level 1 stays at 1, and any other state keeps the level.
                        if (state == 1) {
                            if (thinkLevel < 10) {
                                builder.setMessage(activity.getString(R.string.info_finish_next_game));
                                thinkLevel += 1;
                            } else {
                                builder.setMessage(activity.getString(R.string.info_finish_win_new_game));
                            }
                        } else if (state == 2) {
                            if (thinkLevel > 1) {
                                builder.setMessage(activity.getString(R.string.info_finish_back_game));
                                thinkLevel -= 1;
                            } else {
                                builder.setMessage(activity.getString(R.string.info_finish_lose_new_game));
                            }
                        } else {
                            builder.setMessage(activity.getString(R.string.info_finish_draw_reset));
                        }

                        builder.setNegativeButton(activity.getString(R.string.info_confirm_no), new DismissClickListener());
                        // The adjusted level is only handed to LevelSelectClickListener, and this
                        // code does not change the controller's level itself.
                        builder.setPositiveButton(activity.getString(R.string.info_confirm_yes), new LevelSelectClickListener(activity, thinkLevel));
                        builder.setOnCancelListener(new EmptyCancelListener());
                        AlertDialog dialog = builder.create();
                        FileNameUtils.showDialog(dialog);
                        // Stored so that DialogDismissTask and TouchCancelListener can cancel this
                        // dialog, and so that the next run here can dismiss it before showing
                        // another.
                        activity.finishDialog = dialog;
                    }
                }
            };

            if (activity.getController().mode != 2) {
                activity.adManager.showInterstitial(e);
            } else {
                e.onComplete();
            }
        }
        // Runs after both branches and drops every pending message and callback on the handler,
        // including a DialogDismissTask that is still reposting itself.
        if (activity.handler != null) {
            activity.handler.removeCallbacksAndMessages(null);
        }
    }

    public CancelDialogHandler(MainActivity activity) {
        this.activity = activity;
    }
}
